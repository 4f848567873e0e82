package org.lwjgl.input;

/** Controle de jogo: eixos, botões e POV; {@link #poll()} atualiza o estado lido pelos getters. */
public interface Controller {

    String getName();

    int getAxisCount();

    String getAxisName(int axis);

    float getAxisValue(int axis);

    int getButtonCount();

    boolean isButtonPressed(int button);

    float getPovX();

    float getPovY();

    void setDeadZone(int axis, float deadzone);

    /**
     * The getters return the state as of the last call, so poll before reading them.
     */
    void poll();
}
