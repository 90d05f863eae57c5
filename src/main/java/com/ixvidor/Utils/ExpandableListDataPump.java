/*
 * Builds the FAQ from string-array resources: getQuestions gives the group order, and getData maps
 * each question to a one-item answer list.
 */
package com.ixvidor.Utils;

import android.content.Context;

import com.ixvidor.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The FAQ: questions and their answers, at the same index in two string arrays.
 */
public class ExpandableListDataPump {

    public static List<String> getQuestions(Context context) {
        // A fixed-size list backed by the array.
        return Arrays.asList(context.getResources().getStringArray(R.array.faq_questions));
    }

    public static HashMap<String, List<String>> getData(Context context) {
        String[] questions = context.getResources().getStringArray(R.array.faq_questions);
        String[] answers = context.getResources().getStringArray(R.array.faq_answers);
        HashMap<String, List<String>> data = new HashMap<>();
        // answers needs at least as many items as questions; a repeated question keeps only its
        // last answer.
        for (int i = 0; i < questions.length; i++) {
            data.put(questions[i], Collections.singletonList(answers[i]));
        }
        return data;
    }
}
