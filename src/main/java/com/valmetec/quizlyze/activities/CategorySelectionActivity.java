/*
 * Shows the category menu after login: it greets the user with the name saved in shared
 * preferences and turns each card into a quiz launcher. Science, Chemistry and Biology reset the
 * QuizManager singleton for that category and then open QuizActivity. Technical opens a
 * sub-chooser instead. This screen stays on the back stack beneath the quiz, and ResultActivity's
 * Home button comes back to it.
 */
package com.valmetec.quizlyze.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmetec.quizlyze.R;
import com.valmetec.quizlyze.managers.QuizManager;

public class CategorySelectionActivity extends AppCompatActivity {

    private TextView tvWelcome;
    private View cardScience, cardChemistry, cardBiology, cardTechnical;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_selection);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        tvWelcome = findViewById(R.id.tvWelcome);
        
        cardScience = findViewById(R.id.cardScience);
        cardChemistry = findViewById(R.id.cardChemistry);
        cardBiology = findViewById(R.id.cardBiology);
        cardTechnical = findViewById(R.id.cardTechnical);

        // Same preferences file and key that MainActivity writes at login; if the key is absent
        // the greeting falls back to "User".
        SharedPreferences prefs = getSharedPreferences("QuizlyzePrefs", MODE_PRIVATE);
        String username = prefs.getString("USERNAME", "User");
        tvWelcome.setText("Welcome, " + username + "!");

        setupCategoryListener(cardScience, "Science");
        setupCategoryListener(cardChemistry, "Chemistry");
        setupCategoryListener(cardBiology, "Biology");

        // Special handling for Technical card
        cardTechnical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategorySelectionActivity.this, TechnicalSubCategoryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The reset must happen before startActivity, because QuizActivity.onCreate reads the current
     * question from the same singleton straight away.
     */
    private void setupCategoryListener(View card, String category) {
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuizManager.getInstance().resetQuiz(category);
                Intent intent = new Intent(CategorySelectionActivity.this, QuizActivity.class);
                intent.putExtra("CATEGORY", category);
                startActivity(intent);
            }
        });
    }
}
