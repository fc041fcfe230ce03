/*
 * Empty listener interface that declares no methods, so it defines no callback contract.
 */
package account.base.listener;

public interface ProgressListener {
}
