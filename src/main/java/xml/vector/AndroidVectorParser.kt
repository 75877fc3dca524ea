/*
 * Reads vector-drawable attributes from TypedArrays around one XmlPullParser, either by index or
 * by attribute name through TypedArrayHelper. Every reader returns the value it fetched and also
 * ORs that array's changing-configuration flags into config. After parsing, config therefore holds
 * the union of configuration kinds that any read value may depend on. obtainAttributes produces
 * the TypedArray that the other readers consume, and config starts at 0 unless a value is
 * supplied.
 */
package xml.vector

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import attributes.ComplexColor
import attributes.TypedArrayHelper
import org.xmlpull.v1.XmlPullParser

/**
 * As a data class, equals, hashCode and copy cover both the parser and the config accumulated so
 * far.
 */
internal data class AndroidVectorParser(val xmlParser: XmlPullParser, var config: Int = 0) {
    fun getDimension(typedArray: TypedArray, index: Int, defValue: Float): Float {
        val f = typedArray.getDimension(index, defValue)
        // The mask describes the whole array, not just this index, and it is merged even when
        // defValue was returned.
        updateConfig(typedArray.changingConfigurations)
        return f
    }

    fun getFloatAttr(typedArray: TypedArray, index: Int, defaultValue: Float): Float {
        val f = typedArray.getFloat(index, defaultValue)
        updateConfig(typedArray.changingConfigurations)
        return f
    }

    fun getIntAttr(typedArray: TypedArray, index: Int, defaultValue: Int): Int {
        val i = typedArray.getInt(index, defaultValue)
        updateConfig(typedArray.changingConfigurations)
        return i
    }

    /**
     * Each named reader hands the attribute name, resId and xmlParser to TypedArrayHelper, which
     * decides how the value is resolved.
     */
    fun getBooleanAttr(
        typedArray: TypedArray,
        attrName: String,
        resId: Int,
        defaultValue: Boolean
    ): Boolean {
        val value = TypedArrayHelper.getNamedBoolean(
            typedArray, xmlParser, attrName, resId, defaultValue
        )
        updateConfig(typedArray.changingConfigurations)
        return value
    }

    /**
     * A null result is returned unchanged, but the array's configuration flags are still merged.
     */
    fun getColorStateList(
        typedArray: TypedArray, theme: Resources.Theme?, attrName: String, resId: Int
    ): ColorStateList? {
        val colorStateList = TypedArrayHelper.getNamedColorStateList(
            typedArray, xmlParser, theme, attrName, resId
        )
        updateConfig(typedArray.changingConfigurations)
        return colorStateList
    }

    fun getComplexColor(
        typedArray: TypedArray, theme: Resources.Theme?, attrName: String, resId: Int,
        defaultValue: Int
    ): ComplexColor {
        val complexColor = TypedArrayHelper.getNamedComplexColor(
            typedArray, xmlParser, theme, attrName, resId, defaultValue
        )
        updateConfig(typedArray.changingConfigurations)
        return complexColor
    }

    fun getNamedFloat(
        typedArray: TypedArray,
        attrName: String,
        resId: Int,
        defaultValue: Float
    ): Float {
        val f = TypedArrayHelper.getNamedFloat(
            typedArray, xmlParser, attrName, resId, defaultValue
        )
        updateConfig(typedArray.changingConfigurations)
        return f
    }

    fun getNamedInt(
        typedArray: TypedArray,
        attrName: String,
        resId: Int,
        defaultValue: Int
    ): Int {
        val value = TypedArrayHelper.getNamedInt(
            typedArray, xmlParser, attrName, resId, defaultValue
        )
        updateConfig(typedArray.changingConfigurations)
        return value
    }

    /**
     * TypedArray.getString yields null for an undefined attribute, and that null is passed
     * straight back to the caller.
     */
    fun getStringAttr(typedArray: TypedArray, index: Int): String? {
        val string = typedArray.getString(index)
        updateConfig(typedArray.changingConfigurations)
        return string
    }

    fun obtainAttributes(
        res: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        val obtainAttributes = TypedArrayHelper.obtainAttributes(res, theme, set, attrs)
        updateConfig(obtainAttributes.changingConfigurations)
        return obtainAttributes
    }

    // Collects the configuration changes the parsed attributes depend on.
    fun updateConfig(resConfig: Int) {
        // Bits are only ever added and never cleared: config 0x1 merged with 0x4 gives 0x5,
        // merging 0x4 again leaves 0x5, and merging 0 changes nothing.
        config = config or resConfig
    }
}
