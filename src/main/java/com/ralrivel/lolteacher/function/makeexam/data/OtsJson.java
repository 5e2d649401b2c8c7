/*
 * Plain data holder for one entry of a question-stock reply. It holds a question type's id and
 * name, a point value, count and quantity, a per-difficulty breakdown and a point range. It
 * carries no behaviour beyond getters and setters.
 */
package com.ralrivel.lolteacher.function.makeexam.data;

import java.util.List;

public class OtsJson {
	
	private float point;
	private int count;
	private String questionTypeName;
	/**
	 * Stored as text even when it is given a number; see the int setter below.
	 */
	private String questionTypeId;
	private List<DifficultyDegrees> difficultyDegrees;
	private int quantity;
	private double maxPoint;
	private double minPoint;
	
	public float getPoint() {
		return point;
	}
	public void setPoint(float point) {
		this.point = point;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getQuestionTypeName() {
		return questionTypeName;
	}
	public void setQuestionTypeName(String questionTypeName) {
		this.questionTypeName = questionTypeName;
	}
	public List<DifficultyDegrees> getDifficultyDegrees() {
		return difficultyDegrees;
	}
	public void setDifficultyDegrees(List<DifficultyDegrees> difficultyDegrees) {
		this.difficultyDegrees = difficultyDegrees;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public void setMaxPoint(double maxPoint) {
		this.maxPoint = maxPoint;
	}
	public void setMinPoint(double minPoint) {
		this.minPoint = minPoint;
	}
	/**
	 * Accepts a numeric id and stores its decimal text, so 12 becomes "12"; the getter always
	 * returns the String form.
	 */
	public void setQuestionTypeId(int questionTypeId) {
		this.questionTypeId = String.valueOf(questionTypeId);
	}
	public String getQuestionTypeId() {
		return questionTypeId;
	}
	public void setQuestionTypeId(String questionTypeId) {
		this.questionTypeId = questionTypeId;
	}
	
	
	
}
