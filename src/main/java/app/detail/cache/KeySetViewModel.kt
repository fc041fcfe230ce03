/*
 * A ViewModel holding a set of string keys, starting empty.
 */
package app.detail.cache

import androidx.lifecycle.ViewModel

class KeySetViewModel : ViewModel() {
    var keys: Set<String> = LinkedHashSet()
}
