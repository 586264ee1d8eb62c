/*
 * Runs one quiz question at a time from the shared QuizManager and measures how the user answers
 * it. loadQuestion draws the current question, rebuilds the radio options and resets the
 * per-question timers and counters. The listeners then record the first selection time, the number
 * of selection changes and the confidence slider. submitAnswer turns these values into a
 * UserSignal, passes it to the manager, and then either loads the next question or opens
 * ResultActivity. A hint toast is scheduled five seconds after each question appears unless the
 * user picks an option first.
 */
package com.valmetec.quizlyze.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmetec.quizlyze.R;
import com.valmetec.quizlyze.managers.QuizManager;
import com.valmetec.quizlyze.models.Question;
import com.valmetec.quizlyze.models.UserSignal;

public class QuizActivity extends AppCompatActivity {

    private TextView tvQuestionNumber, tvQuestionText, tvConfidenceValue;
    private RadioGroup rgOptions;
    private SeekBar sbConfidence;
    private Button btnSubmit;

    private Question currentQuestion;
    /**
     * Times come from elapsedRealtime and are set per question in loadQuestion;
     * firstInteractionTime of 0 means no option has been checked yet.
     */
    private long startTime;
    private long firstInteractionTime = 0;
    private int optionChanges = 0;
    /**
     * Not reset between questions, so each new question starts with the slider where the last one
     * left it; it is 50 only for the first question.
     */
    private int lastConfidence = 50;

    /**
     * Created on the UI thread in the activity, so the hint runs on the main looper; it is
     * cancelled on first selection, on submit, on reload and in onDestroy.
     */
    private Handler hintHandler = new Handler();
    private Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(QuizActivity.this, "Hint: Take your time and read carefully!", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        tvQuestionNumber = findViewById(R.id.tvQuestionNumber);
        tvQuestionText = findViewById(R.id.tvQuestionText);
        tvConfidenceValue = findViewById(R.id.tvConfidenceValue);
        rgOptions = findViewById(R.id.rgOptions);
        sbConfidence = findViewById(R.id.sbConfidence);
        btnSubmit = findViewById(R.id.btnSubmit);

        // Called before the listeners are attached, so the first clearCheck and setProgress do not
        // reach them.
        loadQuestion();

        sbConfidence.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvConfidenceValue.setText(progress + "%");
                lastConfidence = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (firstInteractionTime == 0) {
                    firstInteractionTime = SystemClock.elapsedRealtime();
                    hintHandler.removeCallbacks(hintRunnable);
                }
                optionChanges++;
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });
    }

    private void loadQuestion() {
        currentQuestion = QuizManager.getInstance().getCurrentQuestion();
        // A null question, for example a category with no questions left, skips straight to the
        // result screen.
        if (currentQuestion == null) {
            finishQuiz();
            return;
        }

        tvQuestionNumber.setText("Question " + QuizManager.getInstance().getCurrentQuestionNumber());
        tvQuestionText.setText(currentQuestion.getText());
        tvConfidenceValue.setText(lastConfidence + "%");
        
        rgOptions.removeAllViews();
        rgOptions.clearCheck();
        for (int i = 0; i < currentQuestion.getOptions().size(); i++) {
            RadioButton rb = new RadioButton(this);
            rb.setText(currentQuestion.getOptions().get(i));
            // Each button's id is its option index, so the checked id can be compared directly
            // with getCorrectOptionIndex. For example, picking the third of three options gives id
            // 2.
            rb.setId(i);
            rgOptions.addView(rb);
        }

        // These resets come after clearCheck, which can notify the checked-change listener; doing
        // them earlier would let that notification count as a selection and cancel the hint.
        startTime = SystemClock.elapsedRealtime();
        firstInteractionTime = 0;
        optionChanges = 0;
        sbConfidence.setProgress(lastConfidence);
        
        // Removing first keeps a single pending hint when questions are loaded back to back.
        hintHandler.removeCallbacks(hintRunnable);
        hintHandler.postDelayed(hintRunnable, 5000);
    }

    @Override
    protected void onDestroy() {
        hintHandler.removeCallbacks(hintRunnable);
        super.onDestroy();
    }

    private void submitAnswer() {
        hintHandler.removeCallbacks(hintRunnable);
        int selectedId = rgOptions.getCheckedRadioButtonId();
        // NO_ID is RadioGroup's value for nothing checked.
        if (selectedId == View.NO_ID) {
            Toast.makeText(this, "Please select an answer", Toast.LENGTH_SHORT).show();
            return;
        }

        long endTime = SystemClock.elapsedRealtime();
        long responseTime = endTime - startTime;
        // Example: the question loads at 1000 ms, the first pick comes at 3500 ms and submit at
        // 6000 ms, so response is 5000 ms and hesitation is 2500 ms. With no recorded pick,
        // hesitation equals the whole response time.
        long hesitationTime = (firstInteractionTime == 0) ? responseTime : (firstInteractionTime - startTime);
        
        // Correct optionChanges: if you select an option immediately, optionChanges is 1. 
        // This shouldn't count as "changing your mind".
        int actualChanges = Math.max(0, optionChanges - 1);

        // Slider progress is divided by 100, so 75 becomes 0.75.
        float confidence = sbConfidence.getProgress() / 100.0f;

        boolean isCorrect = (selectedId == currentQuestion.getCorrectOptionIndex());
        
        UserSignal signal = new UserSignal(
                currentQuestion.getId(),
                responseTime,
                hesitationTime,
                actualChanges,
                confidence,
                isCorrect
        );

        QuizManager.getInstance().submitAnswer(signal);

        // The manager alone decides when the quiz ends; this activity only asks after each submit.
        if (QuizManager.getInstance().isQuizFinished()) {
            finishQuiz();
        } else {
            loadQuestion();
        }
    }

    private void finishQuiz() {
        Intent intent = new Intent(QuizActivity.this, ResultActivity.class);
        startActivity(intent);
        // Finishing removes the quiz from the back stack, so Back from the results does not return
        // to an answered question.
        finish();
    }
}
