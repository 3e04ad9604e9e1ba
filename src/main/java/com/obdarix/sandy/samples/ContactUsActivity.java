/*
 * Shows the customer care message and phone numbers. initViews mounts the layout, asks ApiRequests
 * for the customer care data and shows the spinner or the internet error depending on whether the
 * request started. The reply, handled in onResultEvent under request ordinal 114, fills the
 * message text and binds the phone list to a ContactAdapter.
 */
package com.obdarix.sandy.samples;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.ContactUsFinishListener;
import app.listing.ContactAdapter;
import app.model.ContactInfo;

import com.obdarix.sandy.R;

public class ContactUsActivity extends BaseActivity implements ResponseListener {
    public LinearLayout contactView;
    public TextView messageText;
    public ListView phoneList;
    public ApiRequests req;
    public ContactInfo contactInfo;
    public ContactAdapter adapter;
    public RelativeLayout backButton;

    @Override
    public void initViews() {
        footerLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        contactView = (LinearLayout) layoutInflater.inflate(R.layout.activity_contactus, null);
        messageText = (TextView) contactView.findViewById(R.id.tvMsg);
        phoneList = (ListView) contactView.findViewById(R.id.lvPhNums);
        backButton = (RelativeLayout) contactView.findViewById(R.id.rlBack);

        // The view is mounted before the request, so the layout is in place whatever the request
        // outcome.
        middleLayout.addView(contactView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        req = new ApiRequests(this, this);
        // getCustomerCare reports whether the request was sent; only then is a reply expected.
        if (req.getCustomerCare()) {
            showLoading("");
        } else {
            showInternetError();
        }
        backButton.setOnClickListener(new ContactUsFinishListener(this));
    }

    @Override
    public void onResultEvent(RequestHolder response) {
        // Replies are matched by the request enum's ordinal; any other ordinal is ignored.
        switch (response.request.ordinal()) {
            case 114:
                if (!response.flagged) {
                    hideAlert();
                    contactInfo = (ContactInfo) response.payload;
                    // A null ContactInfo leaves the message and list as they were; an empty phone
                    // list leaves the ListView without an adapter.
                    if (contactInfo != null) {
                        messageText.setText(contactInfo.text);
                        if (contactInfo.phones.size() > 0) {
                            adapter = new ContactAdapter(this, contactInfo.phones);
                            phoneList.setAdapter(adapter);
                        }
                    }
                } else {
                    // The flagged payload is expected to be the message text; a non-String payload
                    // makes the cast throw, which is only logged.
                    try {
                        showAlertDialog(this, "Alert!", (String) response.payload, "Ok","","");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hideAlert();
                }
                break;
            default:
                break;
        }
    }
}
