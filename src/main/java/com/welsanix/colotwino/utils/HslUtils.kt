/*
 * Converts hue, saturation and lightness, each on a 0 to 1 scale, into RGB components on the same
 * scale.
 */
package com.welsanix.colotwino.utils

object HslUtils {
    fun hslToColor(h: Float, s: Float, l: Float): RgbColor {
        val r: Float
        val g: Float
        val b: Float

        // Zero saturation is grey, so every channel equals lightness.
        if (s == 0f) {
            r = l
            g = l
            b = l
        } else {
            // q and p bound each channel from above and below; for example, l = 0.5 and s = 1 give
            // q = 1 and p = 0.
            val q = if (l < 0.5f) l * (1 + s) else l + s - l * s
            val p = 2 * l - q

            r = hue2rgb(p, q, h + 1f / 3f)
            g = hue2rgb(p, q, h)
            b = hue2rgb(p, q, h - 1f / 3f)
        }
        return RgbColor(r, g, b)
    }

    private fun hue2rgb(p: Float, q: Float, hue: Float): Float {
        var t = hue
        // The ±1/3 offsets are wrapped once back into 0..1, which is enough when hue itself lies
        // in that range.
        if (t < 0) t += 1f
        if (t > 1) t -= 1f
        if (t < 1f / 6f) return p + (q - p) * 6 * t
        if (t < 1f / 2f) return q
        if (t < 2f / 3f) return p + (q - p) * (2f / 3f - t) * 6f
        return p
    }

    data class RgbColor(val r:Float, val g:Float, val b:Float)
}
