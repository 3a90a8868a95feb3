package com.ixnevia.anapp;

/**
 * Shows the web page named by the "link" extra, where the user's topic is edited. The page is
 * shown exactly as AddTopicActivityWeb shows its page; only the link that EditTopicActivity puts
 * differs.
 */
public class EditTopicActivityWeb extends AddTopicActivityWeb {
}
