package com.star.app.rxjava;

import b.b_2;

public class IoMainTransformer {

    // Subscribes on a background scheduler and delivers results on the main thread
    public static <T> b_2.c<T,T> create() {
        return new b_2.c<T, T>() {
            @Override
            public b_2<T> a(b_2<T> data) {
                return data.b(b.g.a_2.b())
                        .a(b.a.b.a_2.a());
            }
        };
    }
}
