/*
 * Loads an emoji set once per process into lookup tables, then serves emoji images from them.
 * loadConfig reads emoticon.conf from the emoji folder, or falls back to the assets list
 * emoji/emoji.txt, and fills emojiByValue, emojiByCode and emojiList. Every public lookup calls
 * loadConfig first, and the initialized flag makes later calls return at once. Each model is
 * matched to a png in the folder, to a bundled drawable from emojiDrawableIds, or to neither.
 * loadDrawable decodes folder pngs into bitmapCache, which loadConfig empties whenever it
 * rebuilds. Recent emojis come from RecentEmojiStore and are resolved through the same code table.
 */
package app.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.emoji.R;
import com.ss.android.emoji.model.EmojiModel;
import com.ss.android.emoji.service.IEmojiService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.emoji2.RecentEmojiStore;
import app.helper.AppHelper;
import app.util2.StringLogUtils;

/**
 * Читает эмодзи из папки эмодзи (пакет gecko "ugc_emoji" или
 * {appFilesDir}/ugc_gecko/ugc_emoji/emoticon/):
 *   - emoticon.conf  — конфиг с массивами "emoji_mapping" и "emoji_sort"
 *   - emoji_*.png    — картинки эмодзи
 *
 * Если конфига нет или он неполный — используется список из assets emoji/emoji.txt.
 */
public class EmojiManager {

    /**
     * Process-wide singleton, created lazily by getInstance; the context passed by the first
     * caller decides appContext.
     */
    public static EmojiManager instance;
    /**
     * Application context, so the singleton keeps no reference to the Activity or View whose
     * context was passed in.
     */
    public final Context appContext;

    /**
     * Set only after a load that produced at least one emoji; while it is false, every lookup runs
     * the whole loadConfig again.
     */
    public boolean initialized = false;
    /**
     * True when the assets list was used, or when a conf emoji had neither a folder png nor a
     * bundled drawable, i.e. its code is above the map size of 114.
     */
    public boolean usingDefault = false;

    // value → EmojiModel
    public Map<String, EmojiModel> emojiByValue = new HashMap<>();
    // code → EmojiModel
    public SparseArray<EmojiModel> emojiByCode = new SparseArray<>();
    // кеш растровых изображений
    public WeakHashMap<Integer, Bitmap> bitmapCache = new WeakHashMap<>();
    // упорядоченный список
    public List<EmojiModel> emojiList = new ArrayList<>();
    // результат computeMd5Hex для emoticon.conf
    public String configVersion = "";
    // EmojiAdapter's sort cache: the conf text of the cached order, whether the folder's conf still
    // matches it, and the order itself (rebuilt when absent or a resort is asked for).
    public String expectedConf = null;
    public boolean confMatched = false;
    public List<EmojiModel> sortedEmojis = null;
    public boolean needResort = false;

    public EmojiManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation: the outer null test keeps later calls from taking the lock, and the
     * inner test stops two threads that both saw null from building two managers. Context
     * arguments after the first are ignored.
     */
    public static EmojiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager(context);
                }
            }
        }
        return instance;
    }

    // ─── Публичный API ────────────────────────────────────────────────────────

    /**
     * Загрузить Drawable по коду эмодзи.
     * Картинка берётся из файла emoji_N.png в папке эмодзи; если файла нет — null.
     */
    public Drawable loadDrawable(int code) {
        // The one-time load must run before the cache is read, because a rebuild clears
        // bitmapCache.
        loadConfig();
        if (bitmapCache == null) return null;

        // A cached null counts as present, so an empty or undecodable file is read once and then
        // answered with null straight from the cache.
        if (!bitmapCache.containsKey(code)) {
            File file = new File(getEmojiFilePath(code));
            // A missing file is not cached, so a png that appears in the folder later is picked up
            // on the next call.
            if (!file.exists()) return null;

            Bitmap bmp = null;
            if (file.length() != 0L) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The png is treated as 320 dpi and scaled to 160 times the display density; on a
                // density-3.0 screen the target is 480, so a 96-pixel image decodes at 96 × 480 /
                // 320 = 144 pixels.
                options.inDensity = 320;
                int targetDensity = (int)(160.0F *
                    this.appContext.getResources().getDisplayMetrics().density);
                options.inTargetDensity = targetDensity;
                // Decode errors of any kind, out-of-memory included, are caught and leave bmp
                // null, and that null is then cached.
                try {
                    bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            bitmapCache.put(code, bmp);
        }

        Bitmap result = bitmapCache.get(code);
        if (result == null) return null;
        // Each call wraps the one shared cached Bitmap in a new Drawable.
        return new BitmapDrawable(appContext.getResources(), result);
    }

    /** Получить Drawable по значению эмодзи */
    public Drawable getDrawableByValue(final String emojiValue) {
        loadConfig();
        loadConfig();
        int code = -1;
        Map<String, EmojiModel> map = this.emojiByValue;
        if (map != null && map.containsKey(emojiValue)) {
            code = map.get(emojiValue).getCode();
        }
        // Values missing from emojiByValue, and models whose code is zero or below, give null
        // without touching the file system.
        if (code <= 0) return null;
        return loadDrawable(code);
    }

    /** Недавно использованные эмодзи, от последнего к первому */
    public List<EmojiModel> getAllEmojis() {
        loadConfig();
        RecentEmojiStore store = RecentEmojiStore.INSTANCE;
        RecentEmojiStore.loadRecentEmojis();
        // The stored recent codes are copied and reversed so the last stored code comes first;
        // stored [3, 7, 12] is walked as 12, 7, 3.
        List<Integer> recentCodes = CollectionsKt.reversed(
            new ArrayList<>(RecentEmojiStore.recentEmojis));
        List<EmojiModel> result = new ArrayList<>();
        for (int i = 0; i < recentCodes.size(); i++) {
            // Codes absent from the current emojiByCode table are dropped, so the result can be
            // shorter than the stored list.
            EmojiModel model = getEmojiByCode(recentCodes.get(i));
            if (model != null) result.add(model);
        }
        return result;
    }

    /** ID локального ресурса по значению эмодзи */
    public int getDrawableIdByValue(final String emojiValue) {
        loadConfig();
        if (emojiByValue != null && emojiByValue.containsKey(emojiValue)) {
            // For a known value this is whatever id the load left on the model: a bundled drawable
            // id, or 0 when the image comes from the folder. Unknown values give -1.
            return emojiByValue.get(emojiValue).getLocalDrawableId();
        }
        return -1;
    }

    // ─── Внутренние методы ────────────────────────────────────────────────────

    public final EmojiModel getEmojiByCode(int code) {
        loadConfig();
        // indexOfKey guards the lookup, so an unknown code returns null explicitly.
        if (emojiByCode != null && emojiByCode.indexOfKey(code) >= 0) {
            return emojiByCode.get(code);
        }
        return null;
    }

    /**
     * Путь к папке с эмодзи.
     * Для особого aid — папка приложения (/data/data/.../ugc_gecko/ugc_emoji/emoticon/),
     * иначе — пакет gecko "ugc_emoji" из IEmojiService, а если сервиса нет — снова папка приложения.
     */
    public final String getEmojiDirectory() {
        // The aid check runs on every call and comes before the cached gecko path, so aid 35
        // always gets the app files folder.
        if (isSpecialAid()) {
            return appContext.getFilesDir().getAbsolutePath()
                + "/ugc_gecko/ugc_emoji/emoticon/";
        }
        String folderPath = customPackagePath;
        // The gecko path is asked from IEmojiService and then reused; an empty answer leaves the
        // field empty, so the service is asked again on the next call.
        if (!TextUtils.isEmpty(folderPath)) {
            return StringLogUtils.buildTwoStrings(new StringBuilder(), customPackagePath, "emoticon/");
        }
        IEmojiService emojiService =
            ServiceManager.getService(IEmojiService.class);
        if (emojiService != null) {
            customPackagePath = emojiService.getGeckoPackagePath("ugc_emoji");
            return StringLogUtils.buildTwoStrings(new StringBuilder(), customPackagePath, "emoticon/");
        }
        // Without the service the app files folder is used, the same folder as for aid 35.
        return appContext.getFilesDir().getAbsolutePath()
            + "/ugc_gecko/ugc_emoji/emoticon/";
    }

    /**
     * Gecko package root cached by getEmojiDirectory; null until the service first returns a path.
     */
    public String customPackagePath = null;

    public final String getEmojiFilePath(int code) {
        // For example, code 7 gives the emoji folder path followed by emoji_7.png.
        return getEmojiDirectory() + "emoji_" + code + ".png";
    }

    // Для aid 35 эмодзи всегда берутся из папки приложения
    // The lite emoji set (emoji_sort_lite64.txt) is not bundled in this build.
    public final boolean isLiteMode() {
        return false;
    }

    public final boolean isSpecialAid() {
        // AppCommonContext is queried on each call; the aid is not cached.
        int aid = ServiceManager.getService(AppCommonContext.class).getAid();
        return aid == 35;
    }

    public final int getResourceIdForCode(int code) {
        // Looks up the key "emoji_" + code, so codes outside 1..114, zero and negatives included,
        // yield 0.
        Integer id = emojiDrawableIds.get("emoji_" + code);
        return id == null ? 0 : id;
    }

    // ─── Загрузка конфига ─────────────────────────────────────────────────────

    /**
     * Логика:
     * 1. Попробовать загрузить emoticon.conf из папки
     * 2. Если файла нет/пустой или в нём нет emoji_mapping/emoji_sort — грузим дефолтные эмодзи из assets/emoji/emoji.txt
     * 3. Каждый emoji сопоставляется с локальным drawable или файлом из папки
     */
    public final synchronized void loadConfig() {
        // The whole method is synchronized, so concurrent first callers wait and then see
        // initialized already set instead of loading twice.
        if (initialized) return;

        // Every table is emptied first, so a retry after a failed load starts clean instead of
        // appending to partial results.
        bitmapCache.clear();
        emojiByValue.clear();
        emojiByCode.clear();
        emojiList.clear();
        usingDefault = false;

        String confPath = getEmojiDirectory() + "emoticon.conf";
        String confText = AppHelper.readFileText(appContext, confPath);
        configVersion = AppHelper.computeMd5Hex(confPath);

        try {
            JSONArray mappingArray = null;
            JSONArray sortArray = null;
            List<EmojiModel> sortList = null;

            if (!TextUtils.isEmpty(confText)) {
                try {
                    JSONObject conf = new JSONObject(confText);
                    mappingArray = conf.optJSONArray("emoji_mapping");
                    sortArray = conf.optJSONArray("emoji_sort");
                    sortList = EmojiModel.parseToList(sortArray);
                } catch (JSONException e) {
                    // A conf file that cannot be parsed falls through to the assets list.
                    e.printStackTrace();
                    // Clearing sortList forces the fallback even when one or both arrays were
                    // already read before the parse failed.
                    sortList = null;
                }
            }

            // The conf is used only when both arrays exist and emoji_sort parses to a non-empty
            // list; a conf with a good sort array but no mapping array still falls back to assets.
            if (TextUtils.isEmpty(confText)
                    || mappingArray == null || sortArray == null
                    || sortList == null || sortList.size() <= 0) {

                // ── Ничего не нашли — загружаем дефолтные из assets ──────────
                String defaultText = AppHelper.readAssetText(appContext, "emoji/emoji.txt");
                // If the asset is empty or parses to an empty list, initialized stays false and
                // the next lookup retries the whole load. A JSONException from the asset text is
                // caught below with the same result.
                if (!TextUtils.isEmpty(defaultText)) {
                    sortList = EmojiModel.parseToList(new JSONArray(defaultText));
                }
                if (sortList != null && sortList.size() > 0) {
                    usingDefault = true;
                    loadDefaultEmojis(sortList);
                    initialized = true;
                }
                // Returning here skips the mapping step, so in default mode emojiList stays empty.
                return;
            }

            // ── Загружаем конфиг ──────────────────────────────────────────────
            addConfigEmojis(sortList);

            // Sort entries were added first, so mapping entries with the same value replace them
            // in emojiByValue.
            List<EmojiModel> mapping = EmojiModel.parseToList(mappingArray);
            if (mapping != null && mapping.size() > 0) {
                applyEmojiList(mapping);
            }

            // Reached even when emoji_mapping parses to an empty list, because only the sort list
            // is required.
            initialized = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Добавить эмодзи из списка сортировки */
    public final void addConfigEmojis(List<EmojiModel> list) {
        // emojiList keeps the order of the sort list, duplicates included.
        for (EmojiModel model : list) {
            int code = model.getCode();
            File fileInFolder = new File(getEmojiFilePath(model.getCode()));
            // A folder png wins over a bundled drawable. Codes up to the map size fall back to
            // R.drawable, and larger ones, such as code 120 with no png, get id 0 and set
            // usingDefault.
            if (fileInFolder.exists()) {
                // Файл в папке — используем его
                model.setLocalDrawableId(0);
            } else if (code <= emojiDrawableIds.size()) {
                // Локальный ресурс (emoji_1 .. emoji_114)
                int resId = getResourceIdForCode(code);
                // A zero id, which codes of 0 or below produce, leaves the model's parsed id
                // unchanged.
                if (resId > 0) model.setLocalDrawableId(resId);
            } else {
                model.setLocalDrawableId(0);
                usingDefault = true;
            }
            // A later entry with the same value overwrites the earlier one in emojiByValue, while
            // emojiByCode keeps the first model seen for each code.
            emojiByValue.put(model.getValue(), model);
            emojiList.add(model);
            if (emojiByCode.indexOfKey(code) < 0) {
                emojiByCode.put(code, model);
            }
        }
    }

    /** Загрузить дефолтные эмодзи (полный список с ресурсами) */
    public final void loadDefaultEmojis(List<EmojiModel> list) {
        // Folder pngs are not checked here. Each model gets its bundled drawable when its code is
        // 1..114, and otherwise keeps its parsed id.
        for (EmojiModel model : list) {
            int code = model.getCode();
            int resId = getResourceIdForCode(code);
            if (resId > 0) model.setLocalDrawableId(resId);
            emojiByValue.put(model.getValue(), model);
            if (emojiByCode.indexOfKey(code) < 0) {
                emojiByCode.put(code, model);
            }
            // Дефолтные не добавляем в emojiList
        }
    }

    /** Применить маппинг (value → EmojiModel) из emoji_mapping */
    public final void applyEmojiList(List<EmojiModel> list) {
        // Mapping entries reach only emojiByValue, so they can be found by value but not by code
        // or in emojiList. They get the same choice as the sort list: folder png first, bundled
        // drawable second.
        for (EmojiModel model : list) {
            int code = model.getCode();
            File fileInFolder = new File(getEmojiFilePath(model.getCode()));
            if (fileInFolder.exists()) {
                model.setLocalDrawableId(0);
            } else if (code <= emojiDrawableIds.size()) {
                int resId = getResourceIdForCode(code);
                if (resId > 0) model.setLocalDrawableId(resId);
            } else {
                model.setLocalDrawableId(0);
                usingDefault = true;
            }
            emojiByValue.put(model.getValue(), model);
        }
    }

    // ─── Маппинг code → R.drawable ───────────────────────────────────────────

    public static Map<String, Integer> emojiDrawableIds = new HashMap<>();
    static {
        // The map's size, 114, is also the bound that addConfigEmojis and applyEmojiList compare
        // codes against, so adding an entry here widens the range of codes that fall back to
        // bundled drawables.
        emojiDrawableIds.put("emoji_1", R.drawable.emoji_1);
        emojiDrawableIds.put("emoji_2", R.drawable.emoji_2);
        emojiDrawableIds.put("emoji_3", R.drawable.emoji_3);
        emojiDrawableIds.put("emoji_4", R.drawable.emoji_4);
        emojiDrawableIds.put("emoji_5", R.drawable.emoji_5);
        emojiDrawableIds.put("emoji_6", R.drawable.emoji_6);
        emojiDrawableIds.put("emoji_7", R.drawable.emoji_7);
        emojiDrawableIds.put("emoji_8", R.drawable.emoji_8);
        emojiDrawableIds.put("emoji_9", R.drawable.emoji_9);
        emojiDrawableIds.put("emoji_10",R.drawable.emoji_10);
        emojiDrawableIds.put("emoji_11",R.drawable.emoji_11);
        emojiDrawableIds.put("emoji_12",R.drawable.emoji_12);
        emojiDrawableIds.put("emoji_13",R.drawable.emoji_13);
        emojiDrawableIds.put("emoji_14",R.drawable.emoji_14);
        emojiDrawableIds.put("emoji_15",R.drawable.emoji_15);
        emojiDrawableIds.put("emoji_16",R.drawable.emoji_16);
        emojiDrawableIds.put("emoji_17",R.drawable.emoji_17);
        emojiDrawableIds.put("emoji_18",R.drawable.emoji_18);
        emojiDrawableIds.put("emoji_19",R.drawable.emoji_19);
        emojiDrawableIds.put("emoji_20",R.drawable.emoji_20);
        emojiDrawableIds.put("emoji_21",R.drawable.emoji_21);
        emojiDrawableIds.put("emoji_22",R.drawable.emoji_22);
        emojiDrawableIds.put("emoji_23",R.drawable.emoji_23);
        emojiDrawableIds.put("emoji_24",R.drawable.emoji_24);
        emojiDrawableIds.put("emoji_25",R.drawable.emoji_25);
        emojiDrawableIds.put("emoji_26",R.drawable.emoji_26);
        emojiDrawableIds.put("emoji_27",R.drawable.emoji_27);
        emojiDrawableIds.put("emoji_28",R.drawable.emoji_28);
        emojiDrawableIds.put("emoji_29",R.drawable.emoji_29);
        emojiDrawableIds.put("emoji_30",R.drawable.emoji_30);
        emojiDrawableIds.put("emoji_31",R.drawable.emoji_31);
        emojiDrawableIds.put("emoji_32",R.drawable.emoji_32);
        emojiDrawableIds.put("emoji_33",R.drawable.emoji_33);
        emojiDrawableIds.put("emoji_34",R.drawable.emoji_34);
        emojiDrawableIds.put("emoji_35",R.drawable.emoji_35);
        emojiDrawableIds.put("emoji_36",R.drawable.emoji_36);
        emojiDrawableIds.put("emoji_37",R.drawable.emoji_37);
        emojiDrawableIds.put("emoji_38",R.drawable.emoji_38);
        emojiDrawableIds.put("emoji_39",R.drawable.emoji_39);
        emojiDrawableIds.put("emoji_40",R.drawable.emoji_40);
        emojiDrawableIds.put("emoji_41",R.drawable.emoji_41);
        emojiDrawableIds.put("emoji_42",R.drawable.emoji_42);
        emojiDrawableIds.put("emoji_43",R.drawable.emoji_43);
        emojiDrawableIds.put("emoji_44",R.drawable.emoji_44);
        emojiDrawableIds.put("emoji_45",R.drawable.emoji_45);
        emojiDrawableIds.put("emoji_46",R.drawable.emoji_46);
        emojiDrawableIds.put("emoji_47",R.drawable.emoji_47);
        emojiDrawableIds.put("emoji_48",R.drawable.emoji_48);
        emojiDrawableIds.put("emoji_49",R.drawable.emoji_49);
        emojiDrawableIds.put("emoji_50",R.drawable.emoji_50);
        emojiDrawableIds.put("emoji_51",R.drawable.emoji_51);
        emojiDrawableIds.put("emoji_52",R.drawable.emoji_52);
        emojiDrawableIds.put("emoji_53",R.drawable.emoji_53);
        emojiDrawableIds.put("emoji_54",R.drawable.emoji_54);
        emojiDrawableIds.put("emoji_55",R.drawable.emoji_55);
        emojiDrawableIds.put("emoji_56",R.drawable.emoji_56);
        emojiDrawableIds.put("emoji_57",R.drawable.emoji_57);
        emojiDrawableIds.put("emoji_58",R.drawable.emoji_58);
        emojiDrawableIds.put("emoji_59",R.drawable.emoji_59);
        emojiDrawableIds.put("emoji_60",R.drawable.emoji_60);
        emojiDrawableIds.put("emoji_61",R.drawable.emoji_61);
        emojiDrawableIds.put("emoji_62",R.drawable.emoji_62);
        emojiDrawableIds.put("emoji_63",R.drawable.emoji_63);
        emojiDrawableIds.put("emoji_64",R.drawable.emoji_64);
        emojiDrawableIds.put("emoji_65",R.drawable.emoji_65);
        emojiDrawableIds.put("emoji_66",R.drawable.emoji_66);
        emojiDrawableIds.put("emoji_67",R.drawable.emoji_67);
        emojiDrawableIds.put("emoji_68",R.drawable.emoji_68);
        emojiDrawableIds.put("emoji_69",R.drawable.emoji_69);
        emojiDrawableIds.put("emoji_70",R.drawable.emoji_70);
        emojiDrawableIds.put("emoji_71",R.drawable.emoji_71);
        emojiDrawableIds.put("emoji_72",R.drawable.emoji_72);
        emojiDrawableIds.put("emoji_73",R.drawable.emoji_73);
        emojiDrawableIds.put("emoji_74",R.drawable.emoji_74);
        emojiDrawableIds.put("emoji_75",R.drawable.emoji_75);
        emojiDrawableIds.put("emoji_76",R.drawable.emoji_76);
        emojiDrawableIds.put("emoji_77",R.drawable.emoji_77);
        emojiDrawableIds.put("emoji_78",R.drawable.emoji_78);
        emojiDrawableIds.put("emoji_79",R.drawable.emoji_79);
        emojiDrawableIds.put("emoji_80",R.drawable.emoji_80);
        emojiDrawableIds.put("emoji_81",R.drawable.emoji_81);
        emojiDrawableIds.put("emoji_82",R.drawable.emoji_82);
        emojiDrawableIds.put("emoji_83",R.drawable.emoji_83);
        emojiDrawableIds.put("emoji_84",R.drawable.emoji_84);
        emojiDrawableIds.put("emoji_85",R.drawable.emoji_85);
        emojiDrawableIds.put("emoji_86",R.drawable.emoji_86);
        emojiDrawableIds.put("emoji_87",R.drawable.emoji_87);
        emojiDrawableIds.put("emoji_88",R.drawable.emoji_88);
        emojiDrawableIds.put("emoji_89",R.drawable.emoji_89);
        emojiDrawableIds.put("emoji_90",R.drawable.emoji_90);
        emojiDrawableIds.put("emoji_91",R.drawable.emoji_91);
        emojiDrawableIds.put("emoji_92",R.drawable.emoji_92);
        emojiDrawableIds.put("emoji_93",R.drawable.emoji_93);
        emojiDrawableIds.put("emoji_94",R.drawable.emoji_94);
        emojiDrawableIds.put("emoji_95",R.drawable.emoji_95);
        emojiDrawableIds.put("emoji_96",R.drawable.emoji_96);
        emojiDrawableIds.put("emoji_97",R.drawable.emoji_97);
        emojiDrawableIds.put("emoji_98",R.drawable.emoji_98);
        emojiDrawableIds.put("emoji_99",R.drawable.emoji_99);
        emojiDrawableIds.put("emoji_100",R.drawable.emoji_100);
        emojiDrawableIds.put("emoji_101",R.drawable.emoji_101);
        emojiDrawableIds.put("emoji_102",R.drawable.emoji_102);
        emojiDrawableIds.put("emoji_103",R.drawable.emoji_103);
        emojiDrawableIds.put("emoji_104",R.drawable.emoji_104);
        emojiDrawableIds.put("emoji_105",R.drawable.emoji_105);
        emojiDrawableIds.put("emoji_106",R.drawable.emoji_106);
        emojiDrawableIds.put("emoji_107",R.drawable.emoji_107);
        emojiDrawableIds.put("emoji_108",R.drawable.emoji_108);
        emojiDrawableIds.put("emoji_109",R.drawable.emoji_109);
        emojiDrawableIds.put("emoji_110",R.drawable.emoji_110);
        emojiDrawableIds.put("emoji_111",R.drawable.emoji_111);
        emojiDrawableIds.put("emoji_112",R.drawable.emoji_112);
        emojiDrawableIds.put("emoji_113",R.drawable.emoji_113);
        emojiDrawableIds.put("emoji_114",R.drawable.emoji_114);
    }
}
