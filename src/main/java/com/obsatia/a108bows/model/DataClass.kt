package com.obsatia.a108bows.model

/**
 * Both values default to null, so omitted arguments stay null.
 */
class DataClass(
    val strDate : String? = null,
    val intCount : Int? = null
)
// 디폴트 값을 허용하면, 쓰지 않은 변수는 null 값을 가진다.
