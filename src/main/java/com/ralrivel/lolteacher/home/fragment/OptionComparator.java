/*
 * Sorts ROptionStudent entries by their option value, using that value's own compareTo; a null
 * option on the left-hand entry throws NullPointerException.
 */
package com.ralrivel.lolteacher.home.fragment;

import com.ralrivel.lolteacher.entity.otsrate.ROptionStudent;

import java.util.Comparator;

public class OptionComparator implements Comparator<ROptionStudent> {
    @Override
    public int compare(ROptionStudent optionStudent1, ROptionStudent optionStudent2) {
        return optionStudent1.getOption().compareTo(optionStudent2.getOption());
    }
}
