/*
 * Shows the outcome of the quiz just played. It asks the QuizManager singleton to build a
 * CognitiveProfile from the answers it has collected, then fills a profile label plus three text
 * and progress-bar pairs for accuracy, speed and confidence. Accuracy and confidence are labelled
 * as percentages, while speed is shown as a bare score. A Home button leaves for the category
 * list.
 */
package com.valmetec.quizlyze.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmetec.quizlyze.R;
import com.valmetec.quizlyze.managers.QuizManager;
import com.valmetec.quizlyze.models.CognitiveProfile;

public class ResultActivity extends AppCompatActivity {

    private TextView tvProfileType, tvAccuracy, tvSpeed, tvConfidence;
    private ProgressBar pbAccuracy, pbSpeed, pbConfidence;
    private Button btnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        tvProfileType = findViewById(R.id.tvProfileType);
        tvAccuracy = findViewById(R.id.tvAccuracy);
        tvSpeed = findViewById(R.id.tvSpeed);
        tvConfidence = findViewById(R.id.tvConfidence);
        pbAccuracy = findViewById(R.id.pbAccuracy);
        pbSpeed = findViewById(R.id.pbSpeed);
        pbConfidence = findViewById(R.id.pbConfidence);
        btnHome = findViewById(R.id.btnHome);

        // This relies on QuizActivity having submitted its answers to the same singleton before
        // starting this screen; no data arrives through the intent.
        CognitiveProfile profile = QuizManager.getInstance().generateProfile();

        tvProfileType.setText(profile.getProfileType());
        tvAccuracy.setText("Knowledge Accuracy: " + profile.getKnowledgeAccuracy() + "%");
        // The same integer feeds both the label and the bar, so the bar shows exactly the number
        // in the text.
        pbAccuracy.setProgress(profile.getKnowledgeAccuracy());
        
        tvSpeed.setText("Thinking Speed Score: " + profile.getThinkingSpeed());
        pbSpeed.setProgress(profile.getThinkingSpeed());

        tvConfidence.setText("Confidence Level: " + profile.getConfidenceLevel() + "%");
        pbConfidence.setProgress(profile.getConfidenceLevel());

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes the technical chooser and result screens above the category
                // screen and reopens it, so Home returns to the category list without asking for a
                // name again.
                Intent intent = new Intent(ResultActivity.this, CategorySelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing here also drops the results from the back stack.
                finish();
            }
        });
    }
}
