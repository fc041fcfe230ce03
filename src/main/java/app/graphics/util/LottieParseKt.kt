@file:JvmMultifileClass
@file:JvmName("ViewUtilsKt")

package app.graphics.util

import d.e.a.z.g0
import d.e.a.z.n
import d.e.a.z.v
import java.io.IOException

@Throws(IOException::class)
fun <T> parseKeyframes(parser: d.e.a.z.h0.c, composition: d.e.a.e, valueParser: g0<T>): List<d.e.a.b0.a<T>> {
    return d.e.a.z.q.a(parser, composition, 1f, valueParser, false)
}

@Throws(IOException::class)
fun parseFloatAnimatable(parser: d.e.a.z.h0.c, composition: d.e.a.e): d.e.a.x.j.a {
    return d.e.a.x.j.a(parseKeyframes(parser, composition, d.e.a.z.e.a))
}

@Throws(IOException::class)
fun parseDefaultAnimatable(parser: d.e.a.z.h0.c, composition: d.e.a.e): d.e.a.x.j.b {
    return parseShapeAnimatable(parser, composition, true)
}

@Throws(IOException::class)
fun parseShapeAnimatable(parser: d.e.a.z.h0.c, composition: d.e.a.e, isScale: Boolean): d.e.a.x.j.b {
    val scale = if (isScale) d.e.a.a0.g.c() else 1.0f
    return d.e.a.x.j.b(d.e.a.z.q.a(parser, composition, scale, d.e.a.z.h.a, false))
}

@Throws(IOException::class)
fun parseColorAnimatable(parser: d.e.a.z.h0.c, composition: d.e.a.e): d.e.a.x.j.d_2 {
    return d.e.a.x.j.d_2(parseKeyframes(parser, composition, n.a))
}

@Throws(IOException::class)
fun parseTextAnimatable(parser: d.e.a.z.h0.c, composition: d.e.a.e): d.e.a.x.j.f {
    return d.e.a.x.j.f(d.e.a.z.q.a(parser, composition, d.e.a.a0.g.c(), v.a, true))
}
