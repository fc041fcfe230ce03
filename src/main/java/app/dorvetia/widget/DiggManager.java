/*
 * Provides one lazily created shared instance through double-checked locking, plus a callback
 * field and thresholds 2, 21 and 41, which match the default label keys in DiggResourceManager.
 * The two notification methods only test the callback for null, since its type declares no
 * methods.
 */
package app.dorvetia.widget;

/**
 * 负责点赞数量变化的分发
 */
public class DiggManager {

    public static DiggManager instance = null;

    public DiggCallback listener = new DiggCallback() {
    };

    public static DiggManager getInstance() {
        if (instance == null) {
            synchronized (DiggManager.class) {
                if (instance == null) {
                    instance = new DiggManager();
                }
            }
        }
        return instance;
    }

    public void onNumberChanged(int diggNum) {
        if (listener != null) {
            // DiggCallback declares no callbacks to forward to
        }
    }

    public void onDiggClicked(){
        if(listener!=null){
            // DiggCallback declares no callbacks to forward to
        }
    }

    public static final int[] thresholds = new int[]{2, 21, 41};
}
