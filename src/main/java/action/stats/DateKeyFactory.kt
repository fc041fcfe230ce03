/*
 * Returns today's local date as year*10000 + month*100 + day, adding 1 because Calendar months
 * count from 0.
 */
package action.stats

import java.util.Calendar

internal object DateKeyFactory : () -> Int {

    override fun invoke(): Int {
        Calendar.getInstance().run {
            return this.get(Calendar.YEAR) * 10000 +
                    (this.get(Calendar.MONTH) + 1) * 100 +
                    this.get(Calendar.DAY_OF_MONTH)
        }
    }
}
