/*
 * Holds one splash guide entry as read by Gson, with snake_case JSON keys mapped through
 * SerializedName. Every field is nullable and defaults to an empty string or 0 when built from
 * Kotlin. toString, equals and hashCode are written out by hand.
 */
package app.splash.guide

import com.google.gson.annotations.SerializedName

data class SplashGuideBean(
        val name: String? = "",
        val desc: String? = "",
        val background: String? = "",
        val url: String? = "",
        @SerializedName("show_interval_hour") val showIntervalHour: Int? = 0,
        @SerializedName("click_interval_hour") val clickIntervalHour: Int? = 0,
        @SerializedName("show_times") val showTimes: Int? = 0,
        @SerializedName("switch") val switchState: Int? = 0
) {
    /**
     * url is left out of this string, although equals and hashCode both use it.
     */
    override fun toString(): String {
        return "name:$name, desc:$desc, background:$background,click_interval_hour:${clickIntervalHour},show_interval_hour:${showIntervalHour},show_times: ${showTimes},switch:$switchState"
    }

    /**
     * Compares all eight fields, the same set that hashCode mixes, so equal beans always get equal
     * hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SplashGuideBean) return false

        if (name != other.name) return false
        if (desc != other.desc) return false
        if (background != other.background) return false
        if (url != other.url) return false
        if (clickIntervalHour != other.clickIntervalHour) return false
        if (showIntervalHour != other.showIntervalHour) return false
        if (showTimes != other.showTimes) return false
        if (switchState != other.switchState) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the multiply-by-31 scheme with 0 for null. For example, a bean whose fields are all
        // null hashes to 0.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (clickIntervalHour?.hashCode() ?: 0)
        result = 31 * result + (showIntervalHour?.hashCode() ?: 0)
        result = 31 * result + (showTimes?.hashCode() ?: 0)
        result = 31 * result + (switchState?.hashCode() ?: 0)
        return result
    }
}
