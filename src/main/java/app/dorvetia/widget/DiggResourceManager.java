/*
 * Maps counts to drawable resources: each decimal digit to a digit image, and count ranges to a
 * label image. It also estimates the width a count will occupy. The constructor installs default
 * ids when the maps are empty, and it records whether label choice uses the fixed ranges or a
 * descending sorted key list. DiggNumberView calls the three lookups on each new count, and
 * FloatingLikeView picks drawable ids from thresholdKeys.
 */
package app.dorvetia.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bytedance.components.multidigg.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiggResourceManager {

    /**
     * Maps each digit 0–9 to a drawable resource id.
     */
    public ArrayMap<Integer, Integer> numberDrawableIds = new ArrayMap<>();
    /**
     * Maps each threshold count to a label drawable id.
     */
    public ArrayMap<Integer, Integer> likeDrawableIds = new ArrayMap<>();
    /**
     * Holds drawable resource ids, not counts; it is created empty.
     */
    public List<Integer> thresholdKeys;
    public List<Integer> sortedThresholds = new ArrayList<>();
    /**
     * Selects the hard-coded ranges in getLikeDrawable.
     */
    public boolean fixedThresholds;


    public DiggResourceManager() {
        thresholdKeys = new ArrayList<>();
        DiggManager manager = DiggManager.getInstance();
        SimpleArrayMap resourceMap;
        resourceMap = likeDrawableIds;
        DiggCallback callback = manager.listener;
        if(callback!=null){
        }
        if (resourceMap.size() == 0) {
            likeDrawableIds.put(2, R.drawable.multi_like_guli);
            likeDrawableIds.put(21, R.drawable.multi_like_jiayou);
            likeDrawableIds.put(41, R.drawable.multi_like_taibangle);
            fixedThresholds = true;
        } else {
            Set<Map.Entry<Integer, Integer>> entrySet = likeDrawableIds.entrySet();
            Iterator<Map.Entry<Integer, Integer>> entryIterator = entrySet.iterator();

            while (entryIterator.hasNext()) {
                sortedThresholds.add(entryIterator.next().getKey());
            }
            // Largest threshold first.
            Collections.sort(sortedThresholds, new DescendingIntComparator(this));
            fixedThresholds = false;
        }


        if (numberDrawableIds.size() == 0) {
            numberDrawableIds.put(0, R.drawable.multi_like_0);
            numberDrawableIds.put(1, R.drawable.multi_like_1);
            numberDrawableIds.put(2, R.drawable.multi_like_2);
            numberDrawableIds.put(3, R.drawable.multi_like_3);
            numberDrawableIds.put(4, R.drawable.multi_like_4);
            numberDrawableIds.put(5, R.drawable.multi_like_5);
            numberDrawableIds.put(6, R.drawable.multi_like_6);
            numberDrawableIds.put(7, R.drawable.multi_like_7);
            numberDrawableIds.put(8, R.drawable.multi_like_8);
            numberDrawableIds.put(9, R.drawable.multi_like_9);
        }
    }

    /**
     * With the fixed ranges, counts above 40 use key 41, counts from 21 to 40 use key 21, and all
     * other counts, including 0 and negatives, use key 2. Otherwise every threshold not above the
     * count matches, and later matches overwrite earlier ones, so the last match in list order
     * wins. A missing or zero id, or any failed resource lookup, gives null.
     */
    public Drawable getLikeDrawable(Context context, int number) {
        DiggManager manager = DiggManager.getInstance();
        Integer id = 0;
         if (fixedThresholds) {

            if (number > 40) {
                id = likeDrawableIds.get(41);
            } else if (number > 20) {
                id = likeDrawableIds.get(21);
            } else {
                id = likeDrawableIds.get(2);
            }
        } else {
            for (int i = 0; i < sortedThresholds.size(); i++) {
                int threshold = sortedThresholds.get(i);
                if (number >= threshold) {
                    id = likeDrawableIds.get(threshold);
                }
            }
        }
        // Absent keys come back as null, and 0 marks no drawable.
        if (id == null) {
            id = 0;
        }
        if (id != 0) {
            try {

                return context.getResources().getDrawable(id);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Digits are peeled off with % 10 and / 10, and each one is inserted at the front: 307 gives
     * [7], then [0,7], then [3,0,7]. Counts of 0 or below give an empty list, and digits whose
     * resource is not found are skipped.
     */
    public List<Drawable> measurePreciseDrawables(Context context, int number) {
        DiggManager manager = DiggManager.getInstance();
        List<Drawable> drawables = new ArrayList<>();
        Integer id = 0;
        List<Integer> numberStack = new ArrayList<>();
        while (number > 0) {
            int currentNumber = (number % 10);
            numberStack.add(0, currentNumber);
            number /= 10;
        }

        for (Integer i : numberStack) {
            id = numberDrawableIds.get(i);
            try {
                Drawable drawable = context.getResources().getDrawable(id);
                drawables.add(drawable);
            } catch (Resources.NotFoundException e) {
            }
        }
        return drawables;
    }

    /**
     * 测量宽度
     */
    public float measureWidth(Context context, float descriptionMargin, float innerMargin, int number) {
        // This is an estimate, not a measurement: each digit slot counts as 20dp plus innerMargin,
        // and a fixed 20dp, descriptionMargin and the label's width are added. Counts below 10
        // reserve two slots; from 10 up, ceil(log10(n+1)) gives the digit count, so 99 gives 2 and
        // 100 gives 3.
        Drawable likeDrawable = getLikeDrawable(context, number);
        int numberLength;
        if (number < 10) {
            numberLength = 2;
        } else {
            numberLength = (int) (Math.ceil(Math.log10(number + 1)));
        }
        // For example, 123 at density 2 with margins 5 and 2 gives 120.5 + 40.5 + 5 + 6 = 172.
        float width = (20 * numberLength) * context.getResources().getDisplayMetrics().density + 0.5f + 20 * context.getResources().getDisplayMetrics().density + 0.5f + descriptionMargin + innerMargin * numberLength;
        width += (likeDrawable == null) ? 0 : likeDrawable.getIntrinsicWidth();
        return width;
    }

}
