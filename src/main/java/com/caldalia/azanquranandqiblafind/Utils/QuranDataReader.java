package com.caldalia.azanquranandqiblafind.Utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the Quran JSON arrays shipped in assets.
 */
public class QuranDataReader {

    /** The surah list: number, name, transliteration_en, translation_en, total_verses, revelation_type. */
    public static String loadJson(Context context) {
        return readAsset(context, "quran_surahs.json");
    }

    /** The verses: surah_number, verse_number, text, translation_en. */
    public static String readJson(Context context) {
        return readAsset(context, "quran_verses.json");
    }

    private static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
