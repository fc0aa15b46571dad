package com.obsatia.a108bows.model

// 다이어리 한 건의 값
class DiaryDTO (
    var day: String? = null,

    // 지금 하고자 하는 일에 대한 타이틀
    var purpose: String? = null,
    var duedate: String? = null,
    var reward: String? = null,

    // 주간 미래일기 객체
    var checksuccess: String? = null,
    var imgpurpose: String? = null,
    var imagefuture: String? = null,
    var wish: String? = null,
    var willchange: String? = null,

    var whyfail: String? = null,
    var solution: String? = null,
    // 아침 플래너 객체
    var morningchechk1: Boolean? = null,
    var morningchechk2: Boolean? = null,
    var morningchechk3: Boolean? = null,
    var morningtodo: String? = null,

    // 저녁 플래너 객체
    var eveningscore: Int? = null,
    var eveningfeedback: String? = null,

    // 한주 결산 객체 (점수까지)
    var weekscore1: Int? = null,
    var weekscore2: Int? = null,
    var weekscore3: Int? = null,
    var weekscore4: Int? = null,
    var weekscore5: Int? = null,
    var weekscore6: Int? = null,
    var weekscore7: Int? = null,
    var weekscore8: Int? = null,
    var weekscore9: Int? = null,
    var weekscore10: Int? = null,

    var weeksaytome: String? = null,

    var uid: String? = null,
    // 다이어리 객체 생성 시간
    var timestamp: Long? = null,
    // 문서 id
    var docId: String? = null

)
// 디폴트 값을 허용하면, 쓰지 않은 변수는 null 값을 가진다.
