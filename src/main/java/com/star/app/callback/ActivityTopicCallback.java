/*
 * Receives clicks on an activity-center entry or on a topic, each passed with its info object.
 */
package com.star.app.callback;

import com.star.app.bean.ActivityCenterInfo;
import com.star.app.bean.TopicInfo;

/**
 * 点击活动中心和话题
 *
 */
public interface ActivityTopicCallback {
    void onActivityCenterClicked(ActivityCenterInfo activityCenterInfo);

    void onTopicClicked(TopicInfo topicInfo);
}
