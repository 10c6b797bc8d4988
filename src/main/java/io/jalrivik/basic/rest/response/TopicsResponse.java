/*
 * Holds a system user id plus two Topic lists, all topics and subscribed topics, filled either
 * through the three-argument constructor or through the setters.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.Topic;

import java.util.List;

public class TopicsResponse {

    private String systemUserId;
    private List<Topic> topics;
    private List<Topic> subscribeTopics;

    /**
     * Leaves every field null until a setter runs.
     */
    public TopicsResponse(){}

    /**
     * Keeps the caller's list references without copying, so later changes to those lists show
     * through the getters.
     */
    public TopicsResponse(String systemUserId, List<Topic> topics, List<Topic> subscribeTopics){
        this.systemUserId = systemUserId;
        this.topics = topics;
        this.subscribeTopics = subscribeTopics;
    }

    public List<Topic> getSubscribeTopics() {
        return subscribeTopics;
    }

    public String getSystemUserId() {
        return systemUserId;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setSubscribeTopics(List<Topic> subscribeTopics) {
        this.subscribeTopics = subscribeTopics;
    }

    public void setSystemUserId(String systemUserId) {
        this.systemUserId = systemUserId;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so a null list shows as null and a long list
        // prints every element.
        return "TopicsResponse{" +
                "systemUserId='" + systemUserId + '\'' +
                ", topics=" + topics +
                ", subscribeTopics=" + subscribeTopics +
                '}';
    }
}
