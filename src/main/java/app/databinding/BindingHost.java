/*
 * Collects change notifications from observed objects and delivers them to registered listeners
 * once per display frame, on the thread that created the host. addListener records listeners per
 * target, attaches a PropertyCallback through bindHolder and queues the target. onPropertyChanged
 * later queues either the target or a pooled PendingItem carrying a property index, and
 * scheduleFrame posts one Choreographer callback that runs bindRunnable. bindRunnable drains
 * pendingKeys and calls notifyListeners, but waits until the root view is attached. pendingKeys
 * and frameScheduled are guarded by the host's monitor, and pendingQueue by its own.
 */
package app.databinding;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.View;

import com.bytedance.common.databinding.R;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class BindingHost extends BindingBase {

	/**
	 * Holds the host only weakly, so a callback registered on an observed object does not keep the
	 * host alive; value is the object the callback is currently registered on, or null.
	 */
	public static class CallbackHolder<T> extends WeakReference<BindingHost> {
		/**注册和注销监听的回调*/
		public final CallbackRegistrar<T> callback;
		public T value;

		public CallbackHolder(BindingHost referent, CallbackRegistrar<T> callback) {
			super(referent);
			this.callback = callback;
		}

		/**
		 * Unregisters from the current value if there is one and clears it; returns true only when
		 * something was unregistered, so a second call returns false and does nothing.
		 */
		public boolean release() {
			boolean result = false;
			if (value != null) {
				callback.unregister(value);
				result = true;
			}
			value = null;
			return result;
		}
	}

	public interface CallbackRegistrar<T> {
		void register(T value);

		void unregister(T value);
	}

	public interface HolderFactory {
		CallbackHolder create(BindingHost host);
	}

	/**
	 * Each call builds a new PropertyCallback and returns its holder, which is already wired to
	 * that callback.
	 */
	public static final HolderFactory holderFactory = new HolderFactory() {
		@Override
		public CallbackHolder create(BindingHost host) {
			return new PropertyCallback(host).holder;
		}
	};

	/**绑定的根视图*/
	public final View rootView;

	/**正在分发变更*/
	public boolean binding = false;

	/**每个被观察对象对应的Holder*/
	public WeakHashMap<Object, CallbackHolder> holders;

	/**为目标对象创建或复用Holder并注册回调*/
	public final void bindHolder(Object object, HolderFactory factory) {
		if (object == null) {
			return;
		}
		CallbackHolder holder = holders.get(object); //获取对象 如果没有创建
		if (holder == null) {
			holder = factory.create(this);
			holders.put(object, holder);
		}
		// Unregistering the previous value first keeps the callback from being registered twice
		// when the same object is bound again.
		holder.release(); //释放引用
		holder.value = object;
		holder.callback.register(object); //注册那个观察对象
	}

	public BindingHost(View view) {
		this.rootView = view;

		this.holders = new WeakHashMap<>(8);
		this.observers = new HashMap<>(8);
		this.sparseObservers = new HashMap<>(8);
		this.pendingKeys = new LinkedHashSet<>(8);

		// Choreographer.getInstance is tied to the calling thread's Looper, so a thread without
		// one cannot run the frame callback.
		if (Looper.myLooper() == null) {
			throw new IllegalStateException("DataBinding must be created in view's UI Thread");
		}
		choreographer = Choreographer.getInstance();
		frameCallback = new Choreographer.FrameCallback() {
			@Override
			public void doFrame(long frameTimeNanos) {
				bindRunnable.run();
			}
		};
		// attachListener reads this tag back to find the host.
		view.setTag(R.id.dataBinding, this); //在这个View上保存这个Binding对象

	}

	public final Runnable bindRunnable = new Runnable() {
		@Override
		public void run() {

			synchronized (BindingHost.this) {
				// Cleared before dispatch so that a change raised while listeners run can post the
				// next frame.
				frameScheduled = false;
			}

			// Pending keys are kept. The listener is removed before it is added so it is never
			// registered twice, and it reruns this runnable on attach.
			if (!rootView.isAttachedToWindow()) { //如果没有连接窗口
				rootView.removeOnAttachStateChangeListener(attachListener); //清除监听
				rootView.addOnAttachStateChangeListener(attachListener);//增加监听
				return;
			}

			// Re-entered while a dispatch is in progress, so the work is deferred to the next
			// frame instead of nesting.
			if (binding) {
				scheduleFrame();
			} else {
				boolean isPending;   //查看挂起的队列里面是否有内容
				synchronized (BindingHost.this) {
					isPending = !pendingKeys.isEmpty();
				}
				if (!isPending) { //如果是空则直接返回
					return;
				}
				binding = true; //绑定 开始绑定
				needsUpdate = false;
				Object []keys;
				// Snapshot and clear under the lock, then notify outside it, so producers on other
				// threads are not blocked by listeners and keys added meanwhile wait for the next
				// frame.
				synchronized (BindingHost.this) {
					keys = pendingKeys.toArray(); //拷贝作为数组
					pendingKeys.clear();
				}
				for (Object key : keys) {
					// Example: a change of property 3 on target t arrives as PendingItem(t, 3) and
					// reaches only the listeners filed under index 3 of t; a plain target reaches
					// all of its observers with index 0.
					if (key instanceof PendingItem) {
						PendingItem pendingItem = (PendingItem) key;

						SparseArray<List<BindingListener>> sparseArray = sparseObservers.get(pendingItem.target); //获取是否有保存的队列
						if (sparseArray != null) {
							List<BindingListener> listeners = sparseArray.get(pendingItem.index); //获取该索引的全部监听
							if (listeners != null) {
								notifyListeners(listeners, pendingItem.target, pendingItem.index); //按照监听去更新数据
							}
						}

						// The item goes back to the pool so onPropertyChanged can reuse it.
						synchronized (pendingQueue) {
							pendingQueue.offer(pendingItem);
						}

					} else { //获取该对象的全部监听
						List<BindingListener> listeners = observers.get(key);
						notifyListeners(listeners, key, 0);
					}
				}

				binding = false;
			}
		}
	};

	/**
	 * Pooled pair of target and property index; it has no equals override, so each queued change
	 * is a separate set entry.
	 */
	public static class PendingItem {
		public Object target; //目标对象
		public int index;	   //目标的索引
	}
	public boolean frameScheduled = false; //帧调度
	public boolean needsUpdate = false;	//需要更新数据
	public final ArrayDeque<PendingItem> pendingQueue = new ArrayDeque<>(8);

	/**
	 * Shared by all hosts: on attach it finds the view's host through the tag, creates one if none
	 * exists, runs the deferred dispatch and removes itself.
	 */
	public static final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
		@TargetApi(Build.VERSION_CODES.KITKAT)
		@Override
		public void onViewAttachedToWindow(View v) {
			BindingHost bindHost = null;
			if (v != null) {
				bindHost = (BindingHost) v.getTag(R.id.dataBinding);
			}
			if (bindHost == null) {
				bindHost = new BindingHost(v);
			}
			bindHost.bindRunnable.run();
			v.removeOnAttachStateChangeListener(this);
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
		}
	};

	/**保存的监听器引用*/
	public HashMap<Object, List<BindingListener>> observers;

	/**按属性索引分组的监听器*/
	public HashMap<Object, SparseArray<List<BindingListener>>> sparseObservers;

	/**等待分发的对象*/
	public Set<Object> pendingKeys;

	/**垂直同步调度器*/
	public Choreographer choreographer;

	public final Choreographer.FrameCallback frameCallback;

	public boolean started = false;

	/**
	 * Releases every holder so its callback is unregistered from the observed object, then drops
	 * all listener lists.
	 */
	@Override
	public void finalize() throws Throwable {
		for (CallbackHolder callbackHolder : holders.values()) {
			if (callbackHolder != null) {
				callbackHolder.release(); //释放Holder引用
			}
		}
		observers.clear();
		sparseObservers.clear();
	}

	/**监听引用保存*/
	public void addListener(BindingListener listener, Observable2... targets) {
		// started must already be true, or this throws before anything is recorded.
		if (!started) {
			throw new IllegalStateException("Must call startBinding() at first.");
		}
		// A listener added twice for the same target is stored twice and notified twice.
		for (Observable2 target : targets) {
			 List<BindingListener> binding = observers.get(target);//查看是否有监听
			 if (binding == null) {
				 binding = new ArrayList<>(); //返回空 创建一个空的监听
				 observers.put(target, binding);
			 }
			 binding.add(listener);
		}

		synchronized (this) {
			for (Observable2 target : targets) { //获取添加的参数
				if (target != null) {
					CallbackHolder holder = holders.get(target);
					if (holder == null) {
						bindHolder(target, holderFactory);
					} else if (holder.value != target) { //Holder指向其他对象时先释放再重新绑定
						CallbackHolder current = holders.get(target);
						if (current != null) {
							current.release();
						}
						bindHolder(target, holderFactory);
					}
				}
				// Every target, null included, is queued; delivery happens the next time
				// bindRunnable runs.
				pendingKeys.add(target);
			}
		}
	}

	public final void notifyListeners(List<BindingListener> listeners, Object target, int index) {
		if (listeners == null) {
			return;
		}
		for (BindingListener listener : listeners) {
			listener.onChanged(target, index); //逐个监听
		}
	}

	/**
	 * Several changes before the next frame post only one callback, because the flag is tested and
	 * set under the lock and bindRunnable clears it.
	 */
	public final void scheduleFrame() {
		synchronized (this) {
			if (frameScheduled) {
				return;
			}
			frameScheduled = true;
		}
		choreographer.postFrameCallback(frameCallback);
	}

	public static class PropertyCallback extends Observable2.Callback implements CallbackRegistrar<Observable2> {

		public final CallbackHolder<Observable2> holder;

		public PropertyCallback(BindingHost host) {
			holder = new CallbackHolder<>(host, this);
		}

	    //观察者引用 VALUE改变
		@Override
		public void onPropertyChanged(Observable2 target, int index) {
			// If the host was collected, the callback unregisters itself from the target and
			// stops.
			BindingHost host = holder.get();
			if (host == null) {
				holder.release();
			}
			if (host == null) {
				return;
			}

			// Ignores notifications from an object this holder is no longer bound to.
			if (holder.value != target) { //要监听之前不相等表示不是那个目标
				return;
			}

			boolean scheduleFrame = false;

			// Targets with per-index listeners queue a pooled PendingItem and others queue the
			// target itself; nothing is queued for an object the host no longer holds.
			if (host.holders.containsKey(target)) {
				if (host.sparseObservers.containsKey(target)) {
					PendingItem item;
					synchronized (host.pendingQueue) {
						item = host.pendingQueue.poll();
					}
					if (item == null) {
						item = new PendingItem(); //取出挂起的 没有创建一个新的
					}
					item.target = target;
					item.index = index;
					synchronized (host) {
						host.pendingKeys.add(item);
					}
				} else {
					synchronized (host) {
						host.pendingKeys.add(target);
					}
				}
				scheduleFrame = true;
			}
			if (scheduleFrame) { //刷新数据
				host.scheduleFrame();
			}
		}

		@Override
		public void register(Observable2 value) {
			value.addOnPropertyChangedCallback(this);
		}

		@Override
		public void unregister(Observable2 value) {
			value.removeOnPropertyChangedCallback(this);
		}
	}

}
