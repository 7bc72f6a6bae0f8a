/*
 * Holds one Retrofit client in a mutable static field, which stays null until assigned.
 */
package app.socket;

import retrofit2.Retrofit;

public class RetrofitHolder {
    public static Retrofit retrofit;
}
