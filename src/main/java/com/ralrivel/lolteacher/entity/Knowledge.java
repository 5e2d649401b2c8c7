package com.ralrivel.lolteacher.entity;

/**
 * One knowledge point of FindKnowledgeListVo's list (read whole by the knowledge tree's callers).
 */
public class Knowledge {

}
