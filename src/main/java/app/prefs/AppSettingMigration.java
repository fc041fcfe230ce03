/*
 * Reads values for the settings framework's Migration interface from the "app_setting"
 * SharedPreferences file, opened in private mode (0).
 */
package app.prefs;

import android.content.SharedPreferences;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.util.HashSet;
import java.util.Set;

public class AppSettingMigration implements Migration {
   /**
    * The file is opened when the object is built, so ServiceManager must already provide an
    * AppCommonContext with a usable context at that point.
    */
   public SharedPreferences prefs = ServiceManager.getService(AppCommonContext.class).getContext()
         .getSharedPreferences("app_setting", 0);

   @Override
   public boolean contains(String key) {
      return this.prefs.contains(key);
   }

   @Override
   public boolean getBoolean(String key) {
      // Each getter returns a fixed default for an absent key: false, 0, 0L, an empty string, or a
      // new empty set. Use contains to tell a stored default from a missing key.
      return this.prefs.getBoolean(key, false);
   }

   @Override
   public float getFloat(String key) {
      return this.prefs.getFloat(key, 0.0F);
   }

   @Override
   public int getInt(String key) {
      return this.prefs.getInt(key, 0);
   }

   @Override
   public long getLong(String key) {
      return this.prefs.getLong(key, 0L);
   }

   @Override
   public String getString(String key) {
      return this.prefs.getString(key, "");
   }

   @Override
   public Set<String> getStringSet(String key) {
      return this.prefs.getStringSet(key, new HashSet());
   }
}
