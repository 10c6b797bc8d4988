package io.jalrivik.basic.activity;

/**
 * Waits out the splash delay while auto start is on, then starts registration on the UI thread.
 */
class StarterWaitThread extends Thread {
    final StarterActivity starter;

    StarterWaitThread(StarterActivity starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        try {
            int i = 0;
            // The loop ends once autoStart turns false or the delay has passed.
            while (this.starter.autoStart && i < this.starter.splashDelayMillis) {
                Thread.sleep(100L);
                if (this.starter.autoStart) {
                    // Time counts only while autoStart holds. For a 2000 ms delay that is 20
                    // counted 100 ms steps.
                    i += 100;
                }
            }
        } catch (InterruptedException ignore) {
        } finally {
            // Registration is posted even after an interrupt or an early exit.
            this.starter.activity.runOnUiThread(new RegistrationStarter(this));
        }
    }

}
