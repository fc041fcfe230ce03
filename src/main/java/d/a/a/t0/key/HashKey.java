/*
 * Key whose equality is object identity among HashKey instances. The string constructor stores the
 * key's hash code, or Integer.MAX_VALUE when the key is null.
 */
package d.a.a.t0.key;

import androidx.annotation.Nullable;

public class HashKey {
  public int hash = Integer.MAX_VALUE;

  @Override
  public boolean equals(@Nullable Object o) {
    if (!(o instanceof HashKey)) {
      return false;
    }
    return super.equals(o);
  }

  public HashKey() {}

  public HashKey(String key) {
    hash = (key != null) ? key.hashCode() : Integer.MAX_VALUE;
  }

}
