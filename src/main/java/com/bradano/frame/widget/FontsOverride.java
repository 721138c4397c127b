/*
 * Loads a font from the app's assets and writes it by reflection into the named static Typeface
 * field, so later uses of that system typeface get the asset font.
 */
package com.bradano.frame.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * 用 assets 里的字体替换系统默认字体（通过反射改 Typeface 的静态字段，如 SERIF）
 */
public class FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            // setAccessible lets the write reach a private static field; a missing field or
            // refused access is only printed, and the default font stays.
            staticField.setAccessible(true);
            staticField.set(null, regular);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
