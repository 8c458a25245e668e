/*
 * Gson target whose hits array becomes the list of slot configurations.
 */
package dstore.entity

import com.google.gson.annotations.SerializedName

class SlotConfigurationResult {
    @SerializedName("hits")
    var hits: List<SlotConfiguration>? = null
}
