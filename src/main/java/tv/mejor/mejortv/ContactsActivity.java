/*
 * Shows the contacts layout through view binding, with a back control that closes the screen and
 * the support address set into its text view.
 */
package tv.mejor.mejortv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tv.mejor.mejortv.databinding.ActivityContactsBinding;

/**
 * The contacts screen (activity_contacts). The support address is linked by the layout's
 * autoLink, so a tap opens an email to it.
 */
public class ContactsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContactsBinding binding = ActivityContactsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.linearLayoutButtonBack.setOnClickListener(v -> finish());
        // The address comes from string resources, so it is changed there and not in the layout.
        binding.textViewEmail.setText(R.string.support_email);
    }
}
