package com.ixvidor.Models;

/**
 * The body that POST feedback answers: the feedback as the server stored it.
 */
public class FeedbackApi {
    String email;
    String reason;
    String message;

    @Override
    public String toString() {
        return "FeedbackApi{email='" + email + "', reason='" + reason + "', message='" + message + "'}";
    }
}
