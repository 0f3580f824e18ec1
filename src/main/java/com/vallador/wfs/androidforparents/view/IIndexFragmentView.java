/*
 * loadAuthTextView takes labels and a string-to-integer map; the eight to-methods take no
 * arguments and are each named for one feature.
 */
package com.vallador.wfs.androidforparents.view;

import java.util.List;
import java.util.Map;

public interface IIndexFragmentView {
    void loadAuthTextView(List<String> strings, Map<String, Integer> map);
    void toSafeNoticeAc();
    void toOnlineAQAc();
    void toSeatworkAc();
    void toScoreManagerAc();
    void toCourseSelectAc();
    void toScheduleAc();
    void toClassAlbumAc();
    void toClassHomeAc();
}
