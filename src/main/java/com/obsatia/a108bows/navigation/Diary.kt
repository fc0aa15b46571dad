/*
 * Holds one diary page's display title and body text, fixed at construction.
 */
package com.obsatia.a108bows.navigation

class Diary {
    val strTitle: String
    val strBody: String

    constructor(strTitle: String, strBody: String) {
        this.strTitle = strTitle
        this.strBody = strBody

    }
}
