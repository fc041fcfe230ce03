/*
 * Keeps a static, lazily built registry that maps JavaScript bridge names to the handler classes
 * and reflected Java methods that serve them. The no-argument getSubscriberClassMap fills
 * sClassNameMap with name-to-class pairs. getSubscriberInfoMap looks up one bridge name and calls
 * putSubscriberInfoMap for the class found. That method resolves the class's declared methods by
 * reflection and hands each one to putSubscriberInfo, which groups them per class in
 * sSubscriberInfoMap. Both maps are static plain HashMaps that are shared by every instance and
 * only grow, except when a class's whole entry is dropped.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.feed.bridge.handler.DiscoverGroupBridge;
import app.demo.webview.AppInfoBridge;
import app.share.json.EditBridgeModule;
import app.share.json.MediaBridgeModule;
import app.bridge.module.ContentBridgeModule;
import app.bridge.module.PageBridgeModule;
import app.bridge.module.CommonBridgeModule;

import app.sdk.jsbridge.core.AppInfoData;
import app.sdk.jsbridge.core.BasePage;
import app.sdk.jsbridge.core.CommentItemLayout;
import app.sdk.jsbridge.core.PullContext;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BridgeIndex_supreme_app implements BasePage {
   /**
    * Bridge name to handler class; when several classes put the same name, the last put in
    * getSubscriberClassMap decides which class the name resolves to.
    */
   private static  Map<String, Class<?>> sClassNameMap = new HashMap<>();
   /**
    * Handler class to the AppInfoData holding that class's registered methods; it keeps filling
    * across calls, so callers of getSubscriberInfoMap get every class registered so far.
    */
   private static  Map<Class<?>, AppInfoData> sSubscriberInfoMap = new HashMap<>();
   
   /**
    * Adds one bridge method to its class's entry, creating the AppInfoData on the first method of
    * that class so that later methods of the same class join the same object.
    */
   private static void putSubscriberInfo(Class<?> clazz, Method method, String bridgeName, String privilege, String syncType, PullContext[] params) {
      // getDeclaredMethod can return non-public methods, and setAccessible lets them be invoked
      // reflectively later from outside their class.
      method.setAccessible(true);
      AppInfoData info;
      if(sSubscriberInfoMap.containsKey(clazz)) {
         info = sSubscriberInfoMap.get(clazz);
      } else {
         info = new AppInfoData();
         sSubscriberInfoMap.put(clazz, info);
      }
      // Passes the bridge name together with a CommentItemLayout that bundles the Method, the
      // name, the privilege string, the sync type and the per-parameter descriptors.
      info.b(bridgeName, new CommentItemLayout(method, bridgeName, privilege, syncType, params));
   }
   /**
    * Fills sClassNameMap with one try block per handler class, so an exception inside one block
    * still lets the following blocks run; repeating the puts on a later call gives the same final
    * map.
    */
   private void getSubscriberClassMap() {
      try {
         // These three names are put again by later blocks, so after this method finishes none of
         // them still resolves to DiscoverGroupBridge.
         sClassNameMap.put("app.businessAction", DiscoverGroupBridge.class);
         sClassNameMap.put("view.open", DiscoverGroupBridge.class);
         sClassNameMap.put("app.sendLog", DiscoverGroupBridge.class);
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         sClassNameMap.put("editor.getVisualWebviewHeight", EditBridgeModule.class);
         sClassNameMap.put("editor.setBehaviorTrackItems", EditBridgeModule.class);
         sClassNameMap.put("editor.getKeyboardHeight", EditBridgeModule.class);
         sClassNameMap.put("editor.showKeyboard", EditBridgeModule.class);
         sClassNameMap.put("editor.hideKeyboard", EditBridgeModule.class);
         sClassNameMap.put("editor.showToolbar", EditBridgeModule.class);
         sClassNameMap.put("editor.hideToolbar", EditBridgeModule.class);
         sClassNameMap.put("editor.hidePanel", EditBridgeModule.class);
         sClassNameMap.put("editor.hideMention", EditBridgeModule.class);
         sClassNameMap.put("editor.chooseMention", EditBridgeModule.class);
         sClassNameMap.put("editor.setNavigationStatus", EditBridgeModule.class);
         sClassNameMap.put("editor.setContentReady", EditBridgeModule.class);
         sClassNameMap.put("editor.setDomReady", EditBridgeModule.class);
         sClassNameMap.put("editor.updateToolbarsStatus", EditBridgeModule.class);
         sClassNameMap.put("editor.isTextInput", EditBridgeModule.class);
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         sClassNameMap.put("media.editImage", MediaBridgeModule.class);
         sClassNameMap.put("media.chooseMixMedia", MediaBridgeModule.class);
         sClassNameMap.put("media.uploadVideo", MediaBridgeModule.class);
         sClassNameMap.put("media.previewVideo", MediaBridgeModule.class);
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         sClassNameMap.put("app.getAppInfo", AppInfoBridge.class);
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         // Replaces the DiscoverGroupBridge mapping for both names; "view.open" is replaced once
         // more below.
         sClassNameMap.put("app.businessAction", ContentBridgeModule.class);
         sClassNameMap.put("view.open", ContentBridgeModule.class);
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         sClassNameMap.put("view.onPageVisibleChange", PageBridgeModule.class);
         sClassNameMap.put("view.close", PageBridgeModule.class);
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         // Overrides the AppInfoBridge mapping for "app.getAppInfo"; the next lines do the same to
         // "view.open" and "app.sendLog". Traced in order, "view.open" goes DiscoverGroupBridge,
         // then ContentBridgeModule, then CommonBridgeModule, and the last one stays.
         sClassNameMap.put("app.getAppInfo", CommonBridgeModule.class);
         sClassNameMap.put("view.open", CommonBridgeModule.class);
         sClassNameMap.put("app.sendLog", CommonBridgeModule.class);
         sClassNameMap.put("view.closeAndOpen", CommonBridgeModule.class);
         sClassNameMap.put("app.fetch", CommonBridgeModule.class);
         sClassNameMap.put("app.logout", CommonBridgeModule.class);
         sClassNameMap.put("toast", CommonBridgeModule.class);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Rebuilds the name table on every call and copies all of its pairs into the caller's map,
    * which keeps any keys it already had unless a name collides.
    */
   @Override
   public void getSubscriberClassMap(Map<String, Class<?>> map) {
      this.getSubscriberClassMap();
      map.putAll(sClassNameMap);
   }

   /**
    * Resolves one bridge name lazily: the name table is built only if it is still empty, then only
    * the class mapped to bridgeName has its methods reflected. An unknown name registers nothing,
    * but the caller still receives all classes registered by earlier calls.
    */
   @Override
   public void getSubscriberInfoMap(Map<Class<?>, AppInfoData> map, String bridgeName) {
      if(sClassNameMap.isEmpty()) {
         this.getSubscriberClassMap();
      }

      // Only the class that the name finally maps to is loaded, so a name such as
      // "app.businessAction" registers ContentBridgeModule's methods and not
      // DiscoverGroupBridge's.
      if(sClassNameMap.containsKey(bridgeName)) {
         this.putSubscriberInfoMap(sClassNameMap.get(bridgeName));
      }

      // Copies the shared AppInfoData objects themselves into the caller's map, so methods added
      // to a class later also appear through this map.
      map.putAll(sSubscriberInfoMap);
   }

   // Registers every bridge method of the given handler class; drops the class if a method is missing.
   public void putSubscriberInfoMap(Class<?> clazz) {
      // Each branch resolves methods with getDeclaredMethod, which finds only methods declared on
      // that exact class with exactly the listed parameter types, so a renamed parameter type or a
      // method moved to a superclass raises NoSuchMethodException. A class not matched by any
      // branch registers nothing.
      if (clazz.equals(DiscoverGroupBridge.class)) {
         try {
            // Every PullContext array lines up one-to-one with the method's parameters:
            // PullContext(1) stands for the leading IBridgeContext, and each PullContext(0, ...)
            // gives a parameter's type, a key string, a value of that type and a boolean. Here the
            // arrays have three entries for the three parameters.
            putSubscriberInfo(DiscoverGroupBridge.class, DiscoverGroupBridge.class.getDeclaredMethod("businessAction", IBridgeContext.class, String.class, String.class), "app.businessAction", "public", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "type", "", true), new PullContext(0, String.class, "data", "", false)});
            putSubscriberInfo(DiscoverGroupBridge.class, DiscoverGroupBridge.class.getDeclaredMethod("viewOpen", IBridgeContext.class, String.class, String.class), "view.open", "public", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "url", "", true), new PullContext(0, String.class, "data", "", false)});
            putSubscriberInfo(DiscoverGroupBridge.class, DiscoverGroupBridge.class.getDeclaredMethod("sendLog", IBridgeContext.class, String.class, String.class), "app.sendLog", "public", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "event", "", true), new PullContext(0, String.class, "params", "", false)});
          } catch (NoSuchMethodException e) {
            // Methods registered before the failing lookup have already been added, so dropping
            // the class entry here leaves the class with no methods registered at all, not a
            // partial set.
            e.printStackTrace();
            sSubscriberInfoMap.remove(DiscoverGroupBridge.class);
          }
      } else if (clazz.equals(EditBridgeModule.class)) {
         try {
            // Every EditBridgeModule method is registered with the "protected" privilege, while
            // DiscoverGroupBridge used "public"; the sync type is "ASYNC" for every method in this
            // document.
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("getWebViewVisibleHeight", IBridgeContext.class), "editor.getVisualWebviewHeight", "protected", "ASYNC", new PullContext[]{new PullContext(1)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("setBehaviorTrackItems", IBridgeContext.class, JSONArray.class), "editor.setBehaviorTrackItems", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, JSONArray.class, "actions", null, false)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("getKeyboardHeight", IBridgeContext.class), "editor.getKeyboardHeight", "protected", "ASYNC", new PullContext[]{new PullContext(1)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("showKeyboard", IBridgeContext.class), "editor.showKeyboard", "protected", "ASYNC", new PullContext[]{new PullContext(1)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("hideKeyboard", IBridgeContext.class), "editor.hideKeyboard", "protected", "ASYNC", new PullContext[]{new PullContext(1)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("showToolbar", IBridgeContext.class), "editor.showToolbar", "protected", "ASYNC", new PullContext[]{new PullContext(1)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("hideToolbar", IBridgeContext.class), "editor.hideToolbar", "protected", "ASYNC", new PullContext[]{new PullContext(1)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("hidePanel", IBridgeContext.class), "editor.hidePanel", "protected", "ASYNC", new PullContext[]{new PullContext(1)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("hideMention", IBridgeContext.class), "editor.hideMention", "protected", "ASYNC", new PullContext[]{new PullContext(1)});
            // Primitive parameters are matched with Integer.TYPE or Boolean.TYPE, and their
            // entries carry primitive-typed values such as 0 or false, so the declared Java
            // signature must use int and boolean, not the wrapper classes.
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("chooseMention", IBridgeContext.class, Integer.TYPE, String.class), "editor.chooseMention", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, Integer.TYPE, "type", 0, false), new PullContext(0, String.class, "value", "", false)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("setNavigationStatus", IBridgeContext.class, Boolean.TYPE, String.class), "editor.setNavigationStatus", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, Boolean.TYPE, "disable", false, false), new PullContext(0, String.class, "tip", "", false)});
            // The key "__all_params__" is used by these three editor methods, each of which takes
            // a single JSONObject after the context.
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("setContentReady", IBridgeContext.class, JSONObject.class), "editor.setContentReady", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, JSONObject.class, "__all_params__", null, false)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("setDomReady", IBridgeContext.class, JSONObject.class), "editor.setDomReady", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, JSONObject.class, "__all_params__", null, false)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("updateToolbarsStatus", IBridgeContext.class, JSONObject.class), "editor.updateToolbarsStatus", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, JSONObject.class, "__all_params__", null, false)});
            putSubscriberInfo(EditBridgeModule.class, EditBridgeModule.class.getDeclaredMethod("isTextInput", IBridgeContext.class, Boolean.TYPE, Integer.TYPE), "editor.isTextInput", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, Boolean.TYPE, "status", false, false), new PullContext(0, Integer.TYPE, "textLength", 0, false)});
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // One missing editor method out of the fifteen removes all EditBridgeModule entries,
            // since they share one AppInfoData.
            sSubscriberInfoMap.remove(EditBridgeModule.class);
         }
      } else if (clazz.equals(MediaBridgeModule.class)) {
         try {
            putSubscriberInfo(MediaBridgeModule.class, MediaBridgeModule.class.getDeclaredMethod("editImage", IBridgeContext.class, String.class, String.class, String.class), "media.editImage", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "tempFilePath", "", false), new PullContext(0, String.class, "upload_id", "", false), new PullContext(0, String.class, "extra", "", false)});
            // Eight descriptors for eight parameters: the context, four int entries carrying the
            // numbers 9, 1, 900 and 262144000, two JSONArray entries carrying null, and one String
            // entry.
            putSubscriberInfo(MediaBridgeModule.class, MediaBridgeModule.class.getDeclaredMethod("chooseMixMedia", IBridgeContext.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, JSONArray.class, JSONArray.class, String.class), "media.chooseMixMedia", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, Integer.TYPE, "count", 9, false), new PullContext(0, Integer.TYPE, "limitVideoCount", 1, false), new PullContext(0, Integer.TYPE, "maxDuration", 900, false), new PullContext(0, Integer.TYPE, "maxVideoSize", 262144000, false), new PullContext(0, JSONArray.class, "sizeType", null, false), new PullContext(0, JSONArray.class, "sourceType", null, false), new PullContext(0, String.class, "extra", "", false)});
            // The Long.TYPE duration entry carries 0L and not 0, so that the value's type matches
            // the long parameter.
            putSubscriberInfo(MediaBridgeModule.class, MediaBridgeModule.class.getDeclaredMethod("uploadVideo", IBridgeContext.class, String.class, String.class, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class), "media.uploadVideo", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "filePath", "", false), new PullContext(0, String.class, "poster", "", false), new PullContext(0, Long.TYPE, "duration", 0L, false), new PullContext(0, Integer.TYPE, "width", 0, false), new PullContext(0, Integer.TYPE, "height", 0, false), new PullContext(0, String.class, "extra", "", false)});
            putSubscriberInfo(MediaBridgeModule.class, MediaBridgeModule.class.getDeclaredMethod("previewVideo", IBridgeContext.class, String.class, String.class), "media.previewVideo", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "filePath", "", false), new PullContext(0, String.class, "vid", "", false)});
          } catch (NoSuchMethodException e) {
            e.printStackTrace();
            sSubscriberInfoMap.remove(MediaBridgeModule.class);
          }
      } else if (clazz.equals(AppInfoBridge.class)) {
         try {
            // The Java method is named test but is exposed as "app.getAppInfo"; the bridge name
            // comes from the string argument, not from the method name.
            putSubscriberInfo(AppInfoBridge.class, AppInfoBridge.class.getDeclaredMethod("test", IBridgeContext.class, String.class), "app.getAppInfo", "public", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "icon_type", "test", false)});
          } catch (NoSuchMethodException e) {
            e.printStackTrace();
            sSubscriberInfoMap.remove(AppInfoBridge.class);
          }
      } else if (clazz.equals(ContentBridgeModule.class)) {
         try {
            putSubscriberInfo(ContentBridgeModule.class, ContentBridgeModule.class.getDeclaredMethod("businessAction", IBridgeContext.class, String.class, String.class), "app.businessAction", "public", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "type", "", true), new PullContext(0, String.class, "data", "", false)});
            // ContentBridgeModule's viewOpen takes one String, whereas DiscoverGroupBridge's takes
            // two, so each getDeclaredMethod call must list its own class's exact signature.
            putSubscriberInfo(ContentBridgeModule.class, ContentBridgeModule.class.getDeclaredMethod("viewOpen", IBridgeContext.class, String.class), "view.open", "public", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "url", "", true)});
          } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // This only removes the class's info entry; sClassNameMap still maps its names to the
            // class, so a later lookup tries the reflection again.
            sSubscriberInfoMap.remove(ContentBridgeModule.class);
          }
      } else if (clazz.equals(PageBridgeModule.class)) {
         try {
            // Both page methods take only the context, so each descriptor array holds the single
            // PullContext(1).
            putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("onPageVisibleChange", IBridgeContext.class), "view.onPageVisibleChange", "public", "ASYNC", new PullContext[]{new PullContext(1)});
            putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("viewClose", IBridgeContext.class), "view.close", "public", "ASYNC", new PullContext[]{new PullContext(1)});
          } catch (NoSuchMethodException e) {
            e.printStackTrace();
            sSubscriberInfoMap.remove(PageBridgeModule.class);
          }
      } else if (clazz.equals(CommonBridgeModule.class)) {
         try {
            // Once sClassNameMap is built, "app.getAppInfo", "view.open" and "app.sendLog" all
            // resolve here, so these registrations are the ones reached through
            // getSubscriberInfoMap for those names.
            putSubscriberInfo(CommonBridgeModule.class, CommonBridgeModule.class.getDeclaredMethod("getAppInfo", IBridgeContext.class), "app.getAppInfo", "public", "ASYNC", new PullContext[]{new PullContext(1)});
            putSubscriberInfo(CommonBridgeModule.class, CommonBridgeModule.class.getDeclaredMethod("viewOpen", IBridgeContext.class, String.class), "view.open", "public", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "url", "", true)});
            putSubscriberInfo(CommonBridgeModule.class, CommonBridgeModule.class.getDeclaredMethod("sendLog", IBridgeContext.class, String.class, String.class), "app.sendLog", "public", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "event", "", true), new PullContext(0, String.class, "params", "", false)});
            putSubscriberInfo(CommonBridgeModule.class, CommonBridgeModule.class.getDeclaredMethod("closeAndOpen", IBridgeContext.class, String.class), "view.closeAndOpen", "public", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "schema", "", false)});
            // app.fetch is the only CommonBridgeModule method marked "protected"; its five
            // descriptors follow the parameter order method, needCommonParams, params, url, header
            // exactly as in the getDeclaredMethod call.
            putSubscriberInfo(CommonBridgeModule.class, CommonBridgeModule.class.getDeclaredMethod("fetch", IBridgeContext.class, String.class, String.class, JSONObject.class, String.class, String.class), "app.fetch", "protected", "ASYNC", new PullContext[]{new PullContext(1), new PullContext(0, String.class, "method", "", false), new PullContext(0, String.class, "needCommonParams", "", false), new PullContext(0, JSONObject.class, "params", null, false), new PullContext(0, String.class, "url", "", false), new PullContext(0, String.class, "header", "", false)});
            putSubscriberInfo(CommonBridgeModule.class, CommonBridgeModule.class.getDeclaredMethod("logout", IBridgeContext.class), "app.logout", "public", "ASYNC", new PullContext[]{new PullContext(1)});
            // toast takes no IBridgeContext, so its array has no PullContext(1) and starts
            // directly with the "text" descriptor. Adding a context parameter to the Java method
            // would need both the lookup types and the array changed together.
            putSubscriberInfo(CommonBridgeModule.class, CommonBridgeModule.class.getDeclaredMethod("toast", String.class, String.class), "toast", "public", "ASYNC", new PullContext[]{new PullContext(0, String.class, "text", "", true), new PullContext(0, String.class, "icon_type", "", false)});
          } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // A failure in any of the seven lookups above removes every CommonBridgeModule method,
            // including those registered before it in this block.
            sSubscriberInfoMap.remove(CommonBridgeModule.class);
          }
      }
   }
}
