/*
 * Lists the Technical subcategories. Each card resets the QuizManager singleton to a category key
 * prefixed with Technical_ and opens QuizActivity, in the same way as the top-level categories.
 * The activity stays open beneath the quiz, so Back from the quiz returns here.
 */
package com.valmetec.quizlyze.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valmetec.quizlyze.R;
import com.valmetec.quizlyze.managers.QuizManager;

public class TechnicalSubCategoryActivity extends AppCompatActivity {

    private View cardGeneral, cardMobileWeb, cardJava, cardOS, cardArchitecture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_sub_category);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        cardGeneral = findViewById(R.id.cardGeneral);
        cardMobileWeb = findViewById(R.id.cardMobileWeb);
        cardJava = findViewById(R.id.cardJava);
        cardOS = findViewById(R.id.cardOS);
        cardArchitecture = findViewById(R.id.cardArchitecture);

        setupCategoryListener(cardGeneral, "Technical_General");
        setupCategoryListener(cardMobileWeb, "Technical_MobileWeb");
        setupCategoryListener(cardJava, "Technical_Java");
        setupCategoryListener(cardOS, "Technical_OS");
        setupCategoryListener(cardArchitecture, "Technical_Architecture");
    }

    /**
     * The reset comes first because QuizActivity loads its first question from the manager in
     * onCreate. The CATEGORY extra travels with the intent, but the question itself comes from the
     * manager.
     */
    private void setupCategoryListener(View card, String category) {
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuizManager.getInstance().resetQuiz(category);
                Intent intent = new Intent(TechnicalSubCategoryActivity.this, QuizActivity.class);
                intent.putExtra("CATEGORY", category);
                startActivity(intent);
            }
        });
    }
}
