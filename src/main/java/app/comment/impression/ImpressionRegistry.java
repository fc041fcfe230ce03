/*
 * Static map of impression factories by integer key, filled at class load with one
 * CommentImpressionFactory under key 1.
 */
package app.comment.impression;

import java.util.HashMap;
import java.util.Map;

/**
 * 曝光收集工厂注册类
 */

public class ImpressionRegistry {
    
    public static Map<Integer, ImpressionFactory> factories = new HashMap<>();
    
    static {
        factories.put(1, new CommentImpressionFactory());
    }
    
}
