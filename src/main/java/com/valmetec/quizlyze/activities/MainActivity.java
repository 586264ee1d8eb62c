/*
 * Acts as the login gate. If a username is already stored it goes straight to the category screen.
 * Otherwise it asks for a name, which is accepted from either the keyboard Done action or the
 * Start button, saves it under USERNAME, and moves on. The activity finishes in both paths, so
 * Back does not return to the name prompt.
 */
package com.valmetec.quizlyze.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmetec.quizlyze.R;

public class MainActivity extends AppCompatActivity {

    private EditText etUsername;
    private Button btnStartQuiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences("QuizlyzePrefs", MODE_PRIVATE);
        // The return is needed so that setContentView and the view lookups below never run for an
        // activity that is already finishing.
        if (prefs.contains("USERNAME")) {
            startCategorySelection();
            finish();
            return;
        }

        setContentView(R.layout.activity_main);

        etUsername = findViewById(R.id.etUsername);
        btnStartQuiz = findViewById(R.id.btnStartQuiz);

        // Returning true only for IME_ACTION_DONE consumes that action; other editor actions keep
        // their default handling.
        etUsername.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                loginUser();
                return true;
            }
            return false;
        });

        btnStartQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginUser();
            }
        });
    }

    private void loginUser() {
        String username = etUsername.getText().toString();
        // Only the empty string is rejected; a name made only of spaces is not empty, so it is
        // saved as is.
        if (username.isEmpty()) {
            Toast.makeText(MainActivity.this, "Please enter a username", Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences prefs = getSharedPreferences("QuizlyzePrefs", MODE_PRIVATE);
            // apply() writes asynchronously, and CategorySelectionActivity reads the same key when
            // it starts.
            prefs.edit().putString("USERNAME", username).apply();
            startCategorySelection();
        }
    }

    private void startCategorySelection() {
        Intent intent = new Intent(MainActivity.this, CategorySelectionActivity.class);
        startActivity(intent);
        finish();
    }
}
