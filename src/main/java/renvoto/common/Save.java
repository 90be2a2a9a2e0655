/*
 * Writes and reads integers by key in one private preferences file. Every instance opens that same
 * file, so one instance sees what another wrote.
 */
package renvoto.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存档：每个值立刻写入 SharedPreferences，退出时紧接着结束进程也不会丢。
 */
public class Save {
    SharedPreferences sp;

    public Save(Context context) {
        sp = context.getSharedPreferences("save", Context.MODE_PRIVATE);
    }

    public void setValue(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public int getValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
