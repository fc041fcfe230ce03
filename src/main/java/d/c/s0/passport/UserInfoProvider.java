/*
 * Implements AccountApi by looking up the ShareTokenListener service on each call and delegating
 * to it. getUserId and getUids return null when no listener is registered. getUids turns the
 * listener's callback-based token request into a blocking call with a one-count latch, collecting
 * each item's token. The three subscription methods pass the callback unchanged, with a null first
 * argument, to UgCallbackCenter.b.
 */
package d.c.s0.passport;

import com.ss.android.ug.bus.UgCallbackCenter;

import account.service.ServiceLocator;
import account.service.api.ShareTokenListener;
import account.service.api.event.ShareTokenAddedEvent;
import account.service.api.event.ShareTokenChangedEvent;
import account.service.api.event.ShareTokenClearedEvent;
import account.service.api.model.ShareTokenItem;
import push.core.api.AccountApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class UserInfoProvider implements AccountApi {
   @Override
   public String getUserId() {
      // The listener is looked up on every call rather than cached, so one registered later is
      // picked up.
      ShareTokenListener listener = ServiceLocator.getService(ShareTokenListener.class);
      return listener == null ? null : listener.getToken();
   }

   @Override
   public void subscribeUserUpdate(UgCallbackCenter.c<ShareTokenChangedEvent> callback) {
      UgCallbackCenter.b(null, callback);
   }

   // Blocks until the listener has delivered its token list.
   @Override
   public List<String> getUids() {
      ShareTokenListener listener = ServiceLocator.getService(ShareTokenListener.class);
      if (listener == null) {
         return null;
      } else {
         final CountDownLatch latch = new CountDownLatch(1);
         // Filled by the callback and read after await. The latch's countDown-before-await
         // ordering makes the additions visible to the waiting thread.
         final List uids = new ArrayList();
         listener.requestTokens(new ShareTokenListener.ShareTokenEvent() {
            public void onEvent(List<ShareTokenItem> items) {
               Iterator<ShareTokenItem> iterator = items.iterator();

               while(iterator.hasNext()) {
                  // Order follows the delivered list and duplicates are kept: two items with token
                  // t give [t, t].
                  uids.add(iterator.next().token);
               }

               // Counted down only after every token is copied, so await returns with the full
               // list rather than part of it.
               latch.countDown();
            }
         });

         try {
            // On interrupt, the interrupt flag is restored and an empty list is returned.
            latch.await();
         } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return new ArrayList<String>();
         }

         return uids;
      }
   }

   @Override
   public void addLoginListener(UgCallbackCenter.c callback) {
      UgCallbackCenter.b(null, callback);
   }

   @Override
   public void addLogoutListener(UgCallbackCenter.c callback) {
      UgCallbackCenter.b(null, callback);
   }
}
