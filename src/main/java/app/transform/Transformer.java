package app.transform;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * Transforms a resource using the given options.
 */
public interface Transformer {

	/**
	 * Returns a transformation of the input resource.
	 *
	 * @param input the resource to be transformed
	 * @param options the options used for the transformation
	 *
	 * @return the transformed resource.
	 */
	Resource transform(Resource input,
			Options options);
}
