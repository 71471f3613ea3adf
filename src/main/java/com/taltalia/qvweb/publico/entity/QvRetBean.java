/*
 * Generic holders that return two or three values together from one call. Each value has its own
 * type parameter, and any value may be null.
 */
package com.taltalia.qvweb.publico.entity;

public class QvRetBean {
    public static class Bean2<T, R> {
        /**
         * Package-private, so code in this package can also read or write the values directly and
         * bypass the accessors.
         */
        T value1;
        R value2;

        public Bean2() {
        }

        public Bean2(T value1, R value2) {
            this.value1 = value1;
            this.value2 = value2;
        }

        public T getValue1() {
            return value1;
        }

        public void setValue1(T value1) {
            this.value1 = value1;
        }

        public R getValue2() {
            return value2;
        }

        public void setValue2(R value2) {
            this.value2 = value2;
        }
    }

    public static class Bean3<T, R, G> {
        T value1;
        R value2;
        G value3;

        public Bean3() {
        }

        public Bean3(T value1, R value2, G value3) {
            this.value1 = value1;
            this.value2 = value2;
            this.value3 = value3;
        }

        public T getValue1() {
            return value1;
        }

        public void setValue1(T value1) {
            this.value1 = value1;
        }

        public R getValue2() {
            return value2;
        }

        public void setValue2(R value2) {
            this.value2 = value2;
        }

        public G getValue3() {
            return value3;
        }

        public void setValue3(G value3) {
            this.value3 = value3;
        }
    }
}
