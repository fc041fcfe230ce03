/*
 * Mutable crop settings: aspect ratio, output size, circle flag, and destination file name and
 * parent.
 */
package app.cache.image

data class CropConfig(
        var aspectX:Float = 1f,//比例
        var aspectY:Float = 1f,
        var outputX:Int = 0,//输出大小
        var outputY:Int = 0,
        var isCircle:Boolean = false,
        var destinationFileName:String = "",
        var destinationFileParent:String = ""
)
