/*
 * Holds one student's record as plain mutable fields with a getter and setter for each. It has no
 * behaviour, no validation and no defaults beyond Java's, so unset ints read as 0 and unset
 * references read as null.
 */
package com.ralrivel.lolteacher.entity;

import java.util.List;

public class Student {
	private String id;
	private String studentRealName;
	/**
	 * Stored as a bare int with no range check, and 0 is also what an unset record reports.
	 */
	private int gender;
	private String studentImagePath;
	private String absImagePath;
	private String mobile;
	private int studentRoleType;
	private String sortLetters;
	private String specialtyCode;
	/**
	 * The setter keeps the caller's list itself rather than a copy. Later changes to that list
	 * show through getStudentRole, and the getter hands out the same list, which callers can
	 * modify.
	 */
	private List<String> studentRole;

	public List<String> getStudentRole() {
		return studentRole;
	}

	public void setStudentRole(List<String> studentRole) {
		this.studentRole = studentRole;
	}

	public String getAbsImagePath() {
		return absImagePath;
	}

	public void setAbsImagePath(String absImagePath) {
		this.absImagePath = absImagePath;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStudentRealName() {
		return studentRealName;
	}

	public void setStudentRealName(String studentRealName) {
		this.studentRealName = studentRealName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getStudentImagePath() {
		return studentImagePath;
	}

	public void setStudentImagePath(String studentImagePath) {
		this.studentImagePath = studentImagePath;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getStudentRoleType() {
		return studentRoleType;
	}

	public void setStudentRoleType(int studentRoleType) {
		this.studentRoleType = studentRoleType;
	}

	public String getSpecialtyCode() {
		return specialtyCode;
	}

	public void setSpecialtyCode(String specialtyCode) {
		this.specialtyCode = specialtyCode;
	}

}
