/*
 * Holds one query entry: key, optional value and label, type code.
 */
package app.preload

class QueryParam(val key:String,val value:String?,
                 val label:String?,
                 val type:Int) {
}
