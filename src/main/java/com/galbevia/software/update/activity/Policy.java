/*
 * Shows a fixed chat-rules text and sends the user on to LetsStartActivity after an interstitial
 * ad. The rules are one hard-coded string set into the txt_policy view when the activity is
 * created. Tapping txt_accept asks the shared InterstitialAdManager to show its ad, and only the
 * ad's completion callback starts LetsStartActivity. This activity is never finished here, so it
 * remains in the back stack beneath the next screen.
 */
package com.galbevia.software.update.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbevia.software.update.R;

import app.ads.InterstitialAdManager;

public class Policy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacyy);
        TextView text_policy = findViewById(R.id.txt_policy);
        // The text lives in this Java literal rather than in a string resource, so any wording
        // change means editing and rebuilding this code. Line breaks come from the embedded
        // newline characters, and blank lines from doubled newlines.
        String policy = "Here there’s no place for:\n" +
                "Harassment\n" +
                "Don’t publish or send messages, videos or photos with damaging, threatening, misleading, defamatory, rancorous, aggressive, racist, vulgar, denigrating, indecent, insulting, violent, obscene or pornographic content.\n" +
                "\n" +
                "Spam\n" +
                "Don’t spam, don’t try to recruit votes, don’t send unsolicited commercials or chain letters and don’t flood or write excessively long texts.\n" +
                "\n" +
                "Illegal activities\n" +
                "Don’t share content for which you don’t hold the necessary ownership rights. You are solely responsible for the content you publish and share. This app cannot be held liable if you share content for which you don’t hold the rights.\n" +
                "Don’t post racist, sexist or hateful remarks, videos or photos. We feel bad for you if you feel the need to do this in your life and this app is definitely not the place to do it.\n" +
                "Don’t try to hack someone else’s account. By committing such offences, you risk a prison sentence and/or monetary fine.\n" +
                "Don’t offer prostitution or escort services.\n" +
                "Do not engage in child pornography. Don’t do this anywhere else either.\n" +
                "Failure to follow these guidelines will result either in a warning or blocking from the platform. Please be aware that we are not obliged to warn you before we do this. In case of serious breaches or if we notice you’re under the age of 18, we will immediately block you from the site without leaving you an option to get your account back.\n" +
                "\n" +
                "These guidelines are meant to keep this platform safe place for everyone. If you don’t agree with them, please join another platform. And maybe do some soul-searching.\n" +
                "\n" +
                "1. Please respect other users. While using our app, It is forbidden to:\n" +
                "Use profanity of any kind, behave in an anappropriate manner, and offend other users through either actions or words;\n" +
                "Threaten other users in any way\n" +
                "No flirting\n" +
                "No pushing to send pics or contact details\n" +
                "No racism, bullying or violence\n" +
                "No sexual/abusive behaviour\n" +
                "No spam\n" +
                "2. Vulgar or adult behaviour in chat is unacceptable.\n" +
                "Users may not Display themselves in chat while naked or wearing underwear only;\n" +
                "Users may not Show their naked torso without also displaying their face;\n" +
                "Users may not Move their webcam below their chest area;\n" +
                "Users may not Display or flash their genitals or other intimate parts of their body;\n" +
                "Users may not Touch their genitals in sexual manner, even through their clothes\n" +
                "Users may not Suggest or ask other users for virtual- or cyber-sex;\n" +
                "Users may not Use words or phrases that may have obscene, vulgar, or sexual context;\n" +
                "Users may not Make gestures or take any actions that might be considered obscene.\n" +
                "3. Users of this app would like to see who they are talking to. Using irrelevant images or pre-recorded videos instead of showing yourself is forbidden:\n" +
                "Do not turn your webcam to face the screen of your computer, mobile phone, tablet, or television;\n" +
                "Do not face your webcam towards still pictures or any irrelevant images;\n" +
                "Do not face your webcam towards any text messages, books, or other forms of written text;\n" +
                "Do not use any webcam emulator or othe software which helps you to broadcast irrelevant images and/or video instead of yourself.\n" +
                "4. All forms of spam are forbidden from the chat. You may not, at any time:\n" +
                "Broadcast or display advertising images or messages;\n" +
                "Request other users to take part in perform any actions on app out side Live Video Call Screen app.\n" +
                "\n" +
                "5. Should another user violate the Chat Rules in your presence, you may:\n" +
                "Complain about the ations of another user along with an image and message. Based on the evidence, our moderators will make a decision on whether or not to ban the offender. Moderators are available to consider and react to complaints 24 hours a day, 7 days a week, including weekends and holidays;\n" +
                "Should a user receive numerous complaints about the violations of Chat Ruls, system bans are in place to automatically ban offenders. System bans take into account numerous factors to avoids unfair bans or banning users by mistake;\n" +
                "\n" +
                "It isessential that if another user violates the Chat Rules or offends you any way the issue is reolved by official complaint only. Do not attempt to resolve the issue by offending the other user in response or violating the Chat Rules your self. If you do, you become violator also and are eligible to get banned.\n" +
                "Please Note: We are continually working hard and putting a high focus on preventing any violation of our Chat Rules and punish users who continue to breach them. However, we cannot be held responsible for the actions of all users and cannot guarantee that all violators will be banned. When you complain and report against violators, you are helping us make this app safer chat environment and helping us to find and remove all violators.\n" +
                "\n" +
                "By using our chat service, you accept and agree to the Chat Rules mentioned above. We reserve the right to change or amend these rules from time to time. We will attempt to notify users of such changes, howewer, it is the responsibility of all users on This App to track these changes themselves.";
        // The view shows the string exactly as written, with no markup parsing.
        text_policy.setText(policy);

        TextView txt_accept = findViewById(R.id.txt_accept);
        // The tap handler itself starts no navigation and only asks the ad manager to show its ad.
        // Repeated taps each make a separate showFrontAd call.
        txt_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation waits for onFinished. If the ad manager never calls it, the user
                // stays on this screen.
                InterstitialAdManager.getInstance().showFrontAd(Policy.this, new InterstitialAdManager.AdCompletionListener() {
                    @Override
                    public void onFinished() {
                        // A new LetsStartActivity is started on each callback, and this activity
                        // stays open beneath it.
                        startActivity(new Intent(Policy.this,LetsStartActivity.class));
                    }
                });
            }
        });
    }
}
