/*
 * Holds an optional transParam value serialized by Gson.
 */
package dstore.entity

import com.google.gson.annotations.SerializedName

data class AppLink(

		@SerializedName("transParam")
		val transParam: String? = null
)
