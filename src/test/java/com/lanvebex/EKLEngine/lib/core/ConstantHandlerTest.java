/*
 * Checks that ConstantWrapper.toConstant gives an IReal over a backend that refuses the calls the
 * backend lists as write methods and passes every other call through to it.
 */
package com.lanvebex.EKLEngine.lib.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanvebex.EKLEngine.lib.core.interfaces.IConstantable;
import com.lanvebex.EKLEngine.lib.core.interfaces.IReal;

import java.util.Set;

import org.junit.jupiter.api.Test;

public class ConstantHandlerTest {

    /**
     * A caller's backend: a real whose setValue(Object) is a write method.
     */
    public static class ConstantReal extends EKLReal implements IConstantable {
        public ConstantReal(double value) {
            super(value);
        }

        /**
         * Names the interface that the constant view exposes.
         */
        public Class getInterface() {
            return IReal.class;
        }

        /**
         * Each write method is listed by name and parameter types, and only
         * setValue(java.lang.Object) is listed, so setRealValue stays allowed.
         */
        public Set getWriteMethods() {
            return Set.of("setValue(java.lang.Object)");
        }
    }

    @Test
    public void refusesTheListedWriteMethodsAndPassesTheOtherCalls() {
        final ConstantReal backend = new ConstantReal(2.5);
        final IReal constant = (IReal) ConstantWrapper.toConstant(backend);

        final RuntimeException e = assertThrows(RuntimeException.class, () -> constant.setValue(new EKLReal(1)));
        // The message shows the backend's value, 2.5, and the refused signature, and the value is
        // left unchanged.
        assertEquals("Call of 2.5.setValue(java.lang.Object) is forbidden!", e.getMessage());
        assertEquals(2.5, constant.getRealValue());

        // An unlisted setter reaches the backend, which then reads 4.0.
        constant.setRealValue(4);
        assertEquals(4.0, backend.getRealValue());
    }
}
