package com.ralrivel.lolteacher.function.makeexam.data;

/**
 * A difficulty degree of OtsJson's list.
 */
public class DifficultyDegrees {

}
