/*
 * One row of the home list. Its type decides which fields are filled. The primary constructor sets
 * product, banner, adv and keywords. The secondary constructor leaves those null and sets only
 * qzAdverts and rsAdverts.
 */
package home.model

import com.qualedex.application.model.Advert
import com.qualedex.application.model.Product

class HomeItem(
    val type: Int,
    val product: Product?,//type = 1
    val banner: List<Advert>?,
    private val adv: List<Advert>?,
    /** type = 4*/val keywords: List<String>?
) {
    /** type = 3*/
    var qzAdverts: List<Advert>? = null
        private set

    /** type = 3*/
    var rsAdverts: List<Advert>? = null
        private set

    constructor(type: Int, qzAdverts: List<Advert>?, rsAdverts: List<Advert>?) : this(
        type,
        null,
        null,
        null,
        null
    ) {
        this.qzAdverts = qzAdverts
        this.rsAdverts = rsAdverts
    }
}
